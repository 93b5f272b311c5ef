/*
 * Row holder with only a bold title line, filled from the item's name parsed as HTML. It uses the
 * same text-list layout as TextListItemHolder but reads getName instead of getTitle.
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

public class SitesListItemHolder extends BaseViewHolder<ListItemBean>{

    @BindView(R.id.tv_title)
    TextView tvTitle;

    public SitesListItemHolder(ViewGroup parent) {
        super(parent, R.layout.item_home_text_list);
        tvTitle.getPaint().setFakeBoldText(true);
    }

    @Override
    public void setData(ListItemBean item) {
        // On API 24 (N) and up, FROM_HTML_MODE_COMPACT is passed, which separates block elements
        // with single line breaks; older devices use the one-argument form.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tvTitle.setText(Html.fromHtml(item.getName(), Html.FROM_HTML_MODE_COMPACT));

        } else {
            tvTitle.setText(Html.fromHtml(item.getName()));
        }
    }
}
