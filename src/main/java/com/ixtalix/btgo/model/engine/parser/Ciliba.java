/*
 * Parses one site's search results and detail page with CSS selectors. Some detail values are
 * taken by stripping fixed Chinese label prefixes and others from nested b or span elements.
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

public class Ciliba  extends BaseParser {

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

        // Each ".search-item" inside ".search-list" is one result.
        for (Element element : doc.select(".search-list .search-item")) {
            lisb = new ListItemBean();
            titleLink = element.selectFirst(".item-title a");
            lisb.setTitle(titleLink.text().replaceAll("\n", ""));
            // The href is used as is, with no url_base prefix.
            lisb.setLink(titleLink.attr("href"));
            // Spans 1, 2 and 3 of ".item-bar" hold the date, size and clicks in their b children;
            // span 0 is not read.
            meta = element.select(".item-bar span");
            lisb.setCreateAt(meta.get(1).selectFirst("b").text());
            lisb.setSize(meta.get(2).selectFirst("b").text());
            lisb.setClick(meta.get(3).selectFirst("b").text());
            list.add(lisb);
        }

        // Items whose titles contain sensitive words are removed by postProcess.
        return Flowable.just(postProcess(list));
    }

    @Override
    public Flowable<DetailBean> fetchDetail(String url, String downloadLink, EngineBean engine) throws IOException {
        Document doc = getDoc(url, engine);
        if (doc == null) {
            return null;
        }
        DetailBean dtb = new DetailBean();

        // Every detail field is read inside the element with id "wall".
        Element el = doc.selectFirst("#wall");
        dtb.setTitle(el.selectFirst(".res-title").text().replaceAll("\n", ""));
        Elements infos = el.select(".fileDetail p");
        // The label prefix, which ends in a full-width colon, is stripped; the remaining text is
        // the size.
        dtb.setFileSize(infos.get(1).text().replace("种子大小：", ""));
        // childNodeSize counts every child node of the first ol, text nodes between items
        // included, so it is not always the number of li entries.
        dtb.setFileNumber(String.valueOf(el.selectFirst("ol").childNodeSize()));
        dtb.setCreateTime(infos.get(2).text().replace("收录时间：", ""));
        // Paragraph 4 holds the clicks in a span and paragraph 5 holds the download anchor.
        dtb.setClick(infos.get(4).selectFirst("span").text());
        dtb.setDownloadLink(infos.get(5).selectFirst("a").attr("href"));

        return Flowable.just(dtb);
    }
}
