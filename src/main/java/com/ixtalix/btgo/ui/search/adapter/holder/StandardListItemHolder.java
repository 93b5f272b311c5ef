/*
 * Search-result row holder that shows an HTML-formatted title with creation time, size and click
 * count from a ListItemBean. Only the title goes through Html.fromHtml; the other three strings
 * are shown as they are.
 */
package com.ixtalix.btgo.ui.search.adapter.holder;

import android.os.Build;
import android.text.Html;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ixtalix.btgo.R;
import com.ixtalix.btgo.model.bean.search.ListItemBean;
import com.ixtalix.btgo.widget.easyrecyclerview.adapter.BaseViewHolder;

public class StandardListItemHolder extends BaseViewHolder<ListItemBean>{

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_search_item_crate_time)
    TextView tvCreateAt;
    @BindView(R.id.tv_search_item_size)
    TextView tvSize;
    @BindView(R.id.tv_search_item_click)
    TextView tvClick;

    public StandardListItemHolder(ViewGroup parent) {
        super(parent, R.layout.item_search_list);
        tvTitle.getPaint().setFakeBoldText(true);
    }

    @Override
    public void setData(ListItemBean item) {
        // API 24 and up take the flagged fromHtml overload; older versions fall back to the
        // single-argument form, which is deprecated from N onward.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tvTitle.setText(Html.fromHtml(item.getTitle(), Html.FROM_HTML_MODE_COMPACT));

        } else {
            tvTitle.setText(Html.fromHtml(item.getTitle()));
        }

        // These setters take the bean's strings directly, so any markup in them appears as literal
        // text.
        tvCreateAt.setText(item.getCreateAt());
        tvSize.setText(item.getSize());
        tvClick.setText(item.getClick());
    }
}
