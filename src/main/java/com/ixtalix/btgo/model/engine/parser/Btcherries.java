/*
 * Parses one site's search result list and detail page with CSS selectors, reading fields from
 * fixed positions among the matched elements.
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

public class Btcherries extends BaseParser {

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

        // Each ".list dl" block is one result; a block with no "dt a" link is skipped.
        for (Element element : doc.select(".list dl")) {
            lisb = new ListItemBean();
            titleLink = element.selectFirst("dt a");
            if (titleLink == null) continue;
            lisb.setTitle(titleLink.text().replaceAll("\n", ""));
            // The href is relative, so it is prefixed with the engine's url_base.
            lisb.setLink(engine.getUrl_base() + titleLink.attr("href"));
            // Fixed positions: b 0 is the date, 1 the size and 4 the clicks; a block with fewer
            // than five throws IndexOutOfBoundsException, which ends the whole fetch with an
            // error.
            meta = element.select(".attr > span > b");
            lisb.setCreateAt(meta.get(0).text());
            lisb.setSize(meta.get(1).text());
            lisb.setClick(meta.get(4).text());
            list.add(lisb);
        }

        // Items with sensitive titles are removed by postProcess before the list is emitted.
        return Flowable.just(postProcess(list));
    }

    @Override
    public Flowable<DetailBean> fetchDetail(String url, String downloadLink, EngineBean engine) throws IOException {
        Document doc = getDoc(url, engine);
        if (doc == null) {
            return null;
        }
        DetailBean dtb = new DetailBean();

        // Fields come from positions among the ".detail dd" elements: 0 holds the title in strong,
        // 2 the size, 3 the file count, 4 the creation time, 5 the clicks and 8 the link.
        Elements infos = doc.select(".detail dd");

        dtb.setTitle(infos.get(0).selectFirst("strong").text());
        dtb.setFileSize(infos.get(2).text());
        dtb.setFileNumber(infos.get(3).text());
        dtb.setCreateTime(infos.get(4).text());
        dtb.setClick(infos.get(5).text());
        // The download link is read from the anchor in the ninth dd, not from the downloadLink
        // argument.
        dtb.setDownloadLink(infos.get(8).selectFirst("a").attr("href"));

        return Flowable.just(dtb);
    }
}
