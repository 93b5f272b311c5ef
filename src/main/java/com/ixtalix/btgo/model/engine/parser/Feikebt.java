/*
 * Scrapes one torrent search site's HTML into app beans: fetchList turns each row of a results
 * page into a ListItemBean, and fetchDetail fills one DetailBean from a torrent page. Both load
 * the page through the inherited getDoc and return null when it yields no document, otherwise a
 * single-item Flowable. The list passes through postProcess before it is emitted.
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

/**
 * 飞客BT
 */
public class Feikebt extends BaseParser {

    @Override
    public Flowable<List<ListItemBean>> fetchList(String url, EngineBean engine) throws IOException {
        Document doc = getDoc(url, engine);
        if (doc == null) return null;

        List<ListItemBean> list = new ArrayList<>();
        // Only the last .tbox container is read, and each of its direct children is treated as one
        // result row.
        Element listElement = doc.select(".tbox").last();

        for (Element element : listElement.children()) {
            ListItemBean item = new ListItemBean();

            Element a = element.selectFirst(".title a");
            item.setTitle(a.text().replaceAll("\n", ""));
            item.setLink(a.attr("href"));

            // Values sit in b tags inside every other span, so indices 1, 3 and 5 give the size,
            // the date and the clicks.
            Elements spans = element.select(".categorybar span");
            item.setSize(spans.get(1).selectFirst("b").text());
            item.setCreateAt(spans.get(3).selectFirst("b").text());
            item.setClick(spans.get(5).selectFirst("b").text());

            list.add(item);
        }

        return Flowable.just(postProcess(list));
    }

    @Override
    public Flowable<DetailBean> fetchDetail(String url, String magnet, EngineBean engine) throws IOException {
        Document doc = getDoc(url, engine);
        if (doc == null) return null;

        DetailBean detail = new DetailBean();

        String title = doc.selectFirst(".bt_title h2").text().replaceAll("\n", "");
        detail.setTitle(title);

        // The b tags are read by position rather than in order: 1 is the date, 2 the size, 4 the
        // file count and 5 the clicks.
        Elements spans = doc.select(".detail_fl b");
        String size = spans.get(2).html();
        detail.setFileSize(size);
        String number = spans.get(4).text();
        detail.setFileNumber(number);
        String time = spans.get(1).text();
        detail.setCreateTime(time);
        String click = spans.get(5).text();
        detail.setClick(click);

        String downloadLink = doc.selectFirst(".down_btn a").attr("href");
        detail.setDownloadLink(downloadLink);

        return Flowable.just(detail);
    }
}
