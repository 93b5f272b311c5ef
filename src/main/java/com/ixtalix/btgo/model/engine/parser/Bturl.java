/*
 * Parses one site's result list and detail page with CSS selectors. The detail values are read
 * from "label: value" paragraph text by splitting on the colon.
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

public class Bturl extends BaseParser {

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

        // Each "li" under ".mlist" is one result, and its title link is the anchor in ".T1".
        for (Element element : doc.select(".mlist li")) {
            lisb = new ListItemBean();
            titleLink = element.selectFirst(".T1 a");
            lisb.setTitle(titleLink.text().replaceAll("\n", ""));
            lisb.setLink(engine.getUrl_base() + titleLink.attr("href"));
            // The dt spans are in order 0 date, 1 size, 2 clicks.
            meta = element.select("dt span");
            lisb.setCreateAt(meta.get(0).text());
            lisb.setSize(meta.get(1).text());
            lisb.setClick(meta.get(2).text());
            list.add(lisb);
        }

        // postProcess drops items with sensitive titles before the list is emitted.
        return Flowable.just(postProcess(list));
    }

    @Override
    public Flowable<DetailBean> fetchDetail(String url, String downloadLink, EngineBean engine) throws IOException {
        Document doc = getDoc(url, engine);
        if (doc == null) {
            return null;
        }
        DetailBean dtb = new DetailBean();

        // Every detail field is read inside the first ".main" element.
        Element el1 = doc.selectFirst(".main");
        dtb.setTitle(el1.selectFirst(".T1").text().replaceAll("\n", ""));
        Elements infos = el1.select(".BotInfo p");
        // split(":")[1] keeps only the text between the first and second colon, e.g. "Size: 1.2
        // GB" gives "1.2 GB" and "Time: 12:30" gives "12"; a paragraph with no colon throws
        // ArrayIndexOutOfBoundsException.
        dtb.setFileSize(infos.get(0).text().split(":")[1].trim());
        dtb.setFileNumber(infos.get(1).text().split(":")[1].trim());
        dtb.setCreateTime(infos.get(2).text().split(":")[1].trim());
        dtb.setClick(infos.get(3).text().split(":")[1].trim());
        // The link is the first anchor in any ".BotInfo" paragraph.
        dtb.setDownloadLink(el1.selectFirst(".BotInfo p a").attr("href"));

        return Flowable.just(dtb);
    }
}
