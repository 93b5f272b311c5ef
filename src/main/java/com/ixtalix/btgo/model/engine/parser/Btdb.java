/*
 * Parses one site's search results and torrent detail page with CSS selectors, reading each field
 * from a fixed position among the matched elements.
 */
package com.ixtalix.btgo.model.engine.parser;

import com.ixtalix.btgo.model.bean.search.DetailBean;
import com.ixtalix.btgo.model.bean.search.EngineBean;
import com.ixtalix.btgo.model.bean.search.ListItemBean;

import io.reactivex.Flowable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class Btdb extends BaseParser {

    @Override
    public Flowable<List<ListItemBean>> fetchList(String url, EngineBean engine) throws IOException {
        Document doc = getDoc(url, engine);
        if (doc == null) {
            return null;
        }
        List<ListItemBean> list = new ArrayList<>();
        ListItemBean lisb;
        Element titleLink;
        Elements meta;

        // Each ".search-ret-item" inside ".search-ret-list" is one result.
        for (Element element : doc.select(".search-ret-list .search-ret-item")) {
            lisb = new ListItemBean();
            titleLink = element.selectFirst(".item-title a");
            lisb.setTitle(titleLink.text().replaceAll("\n", ""));
            // The relative href is prefixed with the engine's url_base.
            lisb.setLink(engine.getUrl_base() + titleLink.attr("href"));
            // The value order here is 0 size, 2 date and 3 clicks, so index 1 is never read; fewer
            // than four values throw IndexOutOfBoundsException.
            meta = element.select(".item-meta-info .item-meta-info-value");
            lisb.setCreateAt(meta.get(2).text());
            lisb.setSize(meta.get(0).text());
            lisb.setClick(meta.get(3).text());
            list.add(lisb);
        }

        // The list goes through postProcess, so items with sensitive titles are dropped.
        return Flowable.just(postProcess(list));
    }

    @Override
    public Flowable<DetailBean> fetchDetail(String url, String downloadLink, EngineBean engine) throws IOException {
        Document doc = getDoc(url, engine);
        if (doc == null) {
            return null;
        }
        DetailBean dtb = new DetailBean();

        // Every detail field is read inside the first ".torrent-info" element.
        Element el1 = doc.selectFirst(".torrent-info");
        dtb.setTitle(el1.selectFirst(".torrent-name").text().replaceAll("\n", ""));
        // dd order in ".meta-info-left": 0 size, 1 file count, 2 clicks, 3 creation time.
        Elements infos = el1.select(".meta-info-left dd");
        dtb.setFileSize(infos.get(0).text());
        dtb.setFileNumber(infos.get(1).text());
        dtb.setCreateTime(infos.get(3).text());
        dtb.setClick(infos.get(2).text());
        // The download link comes from the anchor in the last dd of ".torrent-meta-info".
        dtb.setDownloadLink(el1.select(".torrent-meta-info dd").last().selectFirst("a").attr("href"));

        return Flowable.just(dtb);
    }
}
