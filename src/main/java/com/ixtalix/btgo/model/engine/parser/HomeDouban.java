/*
 * Loads movie data from a movie database service. fetchList reads a listing page where every li
 * under .lists carries its movie fields as data-* attributes. fetchDetail fetches raw JSON through
 * getRaw, maps it with Gson onto MovieDetailBean and converts it into the app's DetailBean.
 * Multi-valued fields such as alternate titles, directors, casts and countries are flattened into
 * slash-separated strings.
 */
package com.ixtalix.btgo.model.engine.parser;

import com.google.gson.Gson;
import com.ixtalix.btgo.model.bean.holder.douban.MovieDetailBean;
import com.ixtalix.btgo.model.bean.holder.douban.PersonBean;
import com.ixtalix.btgo.model.bean.search.DetailBean;
import com.ixtalix.btgo.model.bean.search.EngineBean;
import com.ixtalix.btgo.model.bean.search.ListItemBean;

import io.reactivex.Flowable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jsoup.helper.StringUtil;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 豆瓣api
 */
public class HomeDouban extends BaseParser {
  @Override
  public Flowable<List<ListItemBean>> fetchList(String url, EngineBean engine) throws IOException {
    Document doc = getDoc(url,engine);
    if(doc == null){
      return null;
    }

    List<ListItemBean> list = new ArrayList<>();

    Elements elements = doc.select(".lists > li");

    for (Element element : elements) {
      // 影片信息存放在 li 的 data-* 属性中
      Map<String,String> map = element.dataset();

      Element imageElement = element.selectFirst("img");

      ListItemBean item = new ListItemBean();

      item.setTitle(map.get("title"));
      // The link is built from the subject id attribute rather than read from an anchor; a missing
      // attribute puts the text null into the URL.
      item.setLink("https://movie.douban.com/subject/"+map.get("subject")+"/?from=playing_poster");

      if(imageElement != null) {
        item.setImage(imageElement.attr("src"));
      }
      item.setScore(map.get("score"));
      item.setStar(map.get("star"));
      item.setRelease(map.get("release"));
      item.setDuration(map.get("duration"));
      item.setRegion(map.get("region"));

      item.setDirector(map.get("director"));
      item.setActors(map.get("actors"));
      item.setVotecount(map.get("votecount"));

      list.add(item);
    }

    return Flowable.just(postProcess(list));
  }

  @Override
  public Flowable<DetailBean> fetchDetail(String url, String magnet, EngineBean engine) throws IOException {
    String raw = getRaw(url,engine);
    // The whole response body is parsed in one step, so its field names must match
    // MovieDetailBean.
    MovieDetailBean bean = new Gson().fromJson(raw, MovieDetailBean.class);
    return Flowable.just(convert(bean));
  }

  private DetailBean convert(MovieDetailBean bean) {
    DetailBean detail = new DetailBean();

    detail.setTitle(bean.getTitle());
    detail.setOriginalTitle(bean.getOriginal_title());
    // tmp starts as a copy of the alternate titles, then is cleared and refilled for directors and
    // then casts, so each join sees only its own names; for directors X and Y the result is X/Y.
    List<String> tmp = new ArrayList<>(bean.getAka());
    detail.setAka(StringUtil.join(tmp, "/"));
    tmp.clear();
    for (PersonBean personBean :  bean.getDirectors()) {
      tmp.add(personBean.getName());
    }
    detail.setDirector(StringUtil.join(tmp, "/"));
    tmp.clear();

    for (PersonBean personBean :  bean.getCasts()) {
      tmp.add(personBean.getName());
    }
    detail.setActors(StringUtil.join(tmp, "/"));
    detail.setImage(bean.getImages().getMedium());
    detail.setCountries(StringUtil.join(bean.getCountries(), "/"));
    detail.setYear(bean.getYear());
    detail.setSummary(bean.getSummary());

    return detail;
  }
}
