/*
 * Scrapes another torrent search site. fetchList maps each li under .mlist to a ListItemBean and
 * passes the list through postProcess. fetchDetail reads the .main block of a torrent page into a
 * DetailBean. Both return null when getDoc yields no document, otherwise a one-item Flowable.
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

public class W77dht extends BaseParser {

    @Override
    public Flowable<List<ListItemBean>> fetchList(String url, EngineBean engine) throws IOException {
        Document doc = getDoc(url, engine);
        if (doc == null) return null;

        List<ListItemBean> list = new ArrayList<>();

        Elements elements = doc.select(".mlist li");

        for (Element element : elements) {
            ListItemBean item = new ListItemBean();

            Element a = element.selectFirst(".T1 a");
            // Newlines are stripped so that a title wrapped in the markup shows on one line.
            item.setTitle(a.text().replaceAll("\n", ""));
            item.setLink(a.attr("href"));

            // The dt spans are positional: 0 is the size, 2 the date and 3 the clicks, while span
            // 1 is not read.
            Elements spans = element.select("dt span");
            item.setSize(spans.get(0).text());
            item.setCreateAt(spans.get(2).text());
            item.setClick(spans.get(3).text());

            list.add(item);
        }

        return Flowable.just(postProcess(list));
    }

    @Override
    public Flowable<DetailBean> fetchDetail(String url, String magnet, EngineBean engine) throws IOException {
        Document doc = getDoc(url, engine);
        if (doc == null) return null;

        DetailBean detail = new DetailBean();

        Element main = doc.selectFirst(".main");

        String title = main.selectFirst(".T2").text().replaceAll("\n", "");
        detail.setTitle(title);

        // Paragraphs in .BotInfo are positional: 0 is the size, 1 the file count, 2 the date and 4
        // the clicks.
        Elements  spans = main.select(".BotInfo p");
        String size = spans.get(0).text();
        detail.setFileSize(size);
        String number = spans.get(1).text();
        detail.setFileNumber(number);
        String time = spans.get(2).text();
        detail.setCreateTime(time);
        String click = spans.get(4).text();
        detail.setClick(click);

        // The download link is the href of the first anchor inside any .BotInfo paragraph.
        String downloadLink = main.selectFirst(".BotInfo p a").attr("href");
        detail.setDownloadLink(downloadLink);

        return Flowable.just(detail);
    }
}
