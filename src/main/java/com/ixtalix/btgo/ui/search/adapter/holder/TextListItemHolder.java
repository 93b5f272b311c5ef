/*
 * Row holder with a single bold title line for the home text-list layout. The title is parsed as
 * HTML, so tags in it render as styling instead of literal text.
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

public class TextListItemHolder extends BaseViewHolder<ListItemBean>{

    @BindView(R.id.tv_title)
    TextView tvTitle;

    public TextListItemHolder(ViewGroup parent) {
        super(parent, R.layout.item_home_text_list);
        tvTitle.getPaint().setFakeBoldText(true);
    }

    @Override
    public void setData(ListItemBean item) {
        // The flagged fromHtml overload exists only from API 24 (N); earlier devices use the
        // one-argument form.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tvTitle.setText(Html.fromHtml(item.getTitle(), Html.FROM_HTML_MODE_COMPACT));

        } else {
            tvTitle.setText(Html.fromHtml(item.getTitle()));
        }
    }
}
