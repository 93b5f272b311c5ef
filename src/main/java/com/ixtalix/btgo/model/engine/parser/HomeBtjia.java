/*
 * Reads a forum-style thread list and a thread page from one site. fetchList keeps only table rows
 * that carry at least one .subject_type tag and a non-empty link. It builds an HTML-marked title
 * from the tags plus the subject text and sends the list through postProcess. fetchDetail takes
 * just the post title and an optional image. Both return null when getDoc yields no document.
 */
package com.ixtalix.btgo.model.engine.parser;

import android.text.TextUtils;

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

public class HomeBtjia extends BaseParser {

    @Override
    public Flowable<List<ListItemBean>> fetchList(String url, EngineBean engine) throws IOException {
        Document doc = getDoc(url, engine);
        if (doc == null) return null;

        List<ListItemBean> list = new ArrayList<>();

        Elements elements = doc.select("#threadlist table");

        for (Element element : elements) {
            ListItemBean item = new ListItemBean();

            StringBuilder title = new StringBuilder();
            Elements tags = element.select(".subject_type");
            // Rows without a type tag are skipped before any of their fields are read.
            if (tags.size() == 0) continue;
            for (Element tag : tags) {
                // Each tag is wrapped in a grey font element ahead of the subject, so tags A and B
                // with subject S give grey A, grey B, then S in one string.
                title.append("<font color=\"#9b9b9b\">");
                title.append(tag.text());
                title.append("</font>");
            }
            Element subject = element.selectFirst(".subject_link");
            title.append(subject.text());
            item.setTitle(title.toString());
            item.setLink(subject.attr("href"));

            String createAt = element.selectFirst(".username .small").text();
            item.setCreateAt(createAt);

            // The item is fully built first but is added only when its link attribute is
            // non-empty.
            if (!TextUtils.isEmpty(item.getLink()))
                list.add(item);
        }

        return Flowable.just(postProcess(list));
    }

    @Override
    public Flowable<DetailBean> fetchDetail(String url, String magnet, EngineBean engine) throws IOException {
        Document doc = getDoc(url, engine);
        if (doc == null) return null;

        DetailBean detail = new DetailBean();

        Element post = doc.selectFirst(".post");

        String title= post.selectFirst("h2").text();
        detail.setTitle(title);

        // Only an img that is a direct child of .message counts; without one the image stays
        // unset.
        Element image = post.selectFirst(".message > img");
        if(image != null) {
            detail.setImage(image.attr("src"));
        }

        return Flowable.just(detail);
    }
}
