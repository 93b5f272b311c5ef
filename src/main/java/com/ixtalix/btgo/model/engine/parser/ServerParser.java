/*
 * Hands parsing off to a server. Each method fetches the page with getDoc, cuts it down to the
 * engine's configured root selector or keeps the whole document, and posts that HTML with the
 * engine id through the app's data manager. The returned Flowable is composed with RxUtil's
 * scheduler helper and result handling. Null is returned when getDoc yields no document.
 */
package com.ixtalix.btgo.model.engine.parser;

import android.text.TextUtils;

import com.ixtalix.btgo.app.App;
import com.ixtalix.btgo.model.bean.param.ServerParseRequestBody;
import com.ixtalix.btgo.model.bean.search.DetailBean;
import com.ixtalix.btgo.model.bean.search.EngineBean;
import com.ixtalix.btgo.model.bean.search.ListItemBean;
import com.ixtalix.btgo.util.RxUtil;

import io.reactivex.Flowable;

import java.io.IOException;
import java.util.List;

import org.jsoup.nodes.Document;

/**
 * 将HTML直接提交到服务器解析
 */
public class ServerParser extends BaseParser {

  @Override
  public Flowable<List<ListItemBean>> fetchList(String url, EngineBean engine) throws IOException {
    Document doc = getDoc(url, engine);
    if (doc == null) return null;

    String listContent;
    if (TextUtils.isEmpty(engine.getListRoot())) {
      // 如果不设置根list节点的话
      // 默认将整个html文档传给服务器
      listContent = doc.html();
    } else {
      // select matches every element for the root selector and outerHtml joins them all, whereas
      // the detail path keeps only the first match.
      listContent = doc.select(engine.getListRoot()).outerHtml();
    }


    ServerParseRequestBody body = new ServerParseRequestBody();

    body.setEngineId(engine.getId());

    body.setDoc(listContent);

    return App.getAppComponent().getDataManager().parseList(body)
            .compose(RxUtil.rxSchedulerHelper())
            .compose(RxUtil.handleMyResult());
  }

  @Override
  public Flowable<DetailBean> fetchDetail(String url, String magnet, EngineBean engine) throws IOException {
    Document doc = getDoc(url, engine);
    if (doc == null) return null;

    // Script elements are removed before serialisation, so they are never part of the detail HTML
    // that is sent.
    doc.select("script").remove();

    String content;
    if (TextUtils.isEmpty(engine.getDetailRoot())) {
      // 如果不设置根detail节点的话
      // 默认将整个html文档传给服务器
      content = doc.html();
    } else {
      content = doc.selectFirst(engine.getDetailRoot()).outerHtml();
    }

    ServerParseRequestBody body = new ServerParseRequestBody();

    body.setEngineId(engine.getId());

    body.setDoc(content);

    // The caller's magnet travels with the HTML in the download link field.
    body.setDownloadLink(magnet);

    return App.getAppComponent().getDataManager().parseDetail(body)
            .compose(RxUtil.rxSchedulerHelper())
            .compose(RxUtil.handleMyResult());
  }
}
