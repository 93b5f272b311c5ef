/*
 * Row holder for the item_zzs_list layout that shows an image, an HTML-formatted title, a
 * description and a time from a ListItemBean. The time view is filled from getCreateAt.
 */
package com.ixtalix.btgo.ui.search.adapter.holder;

import android.os.Build;
import android.text.Html;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixtalix.btgo.R;
import com.ixtalix.btgo.component.ImageLoader;
import com.ixtalix.btgo.model.bean.search.ListItemBean;
import com.ixtalix.btgo.widget.easyrecyclerview.adapter.BaseViewHolder;

public class ZzsListItemHolder extends BaseViewHolder<ListItemBean>{

    @BindView(R.id.iv_image)
    ImageView mImage;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.tv_desc)
    TextView mDesc;
    @BindView(R.id.tv_time)
    TextView mTime;

    public ZzsListItemHolder(ViewGroup parent) {
        super(parent, R.layout.item_zzs_list);
        mTitle.getPaint().setFakeBoldText(true);
    }

    @Override
    public void setData(ListItemBean data) {
        // ImageLoader gets the holder's context and the image view; the text fields are set
        // separately from the image.
        ImageLoader.load(getContext(), data.getImage(), mImage);
        // On API 24 and up the compact flag is passed; older releases use the deprecated
        // single-argument fromHtml.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mTitle.setText(Html.fromHtml(data.getTitle(), Html.FROM_HTML_MODE_COMPACT));

        } else {
            mTitle.setText(Html.fromHtml(data.getTitle()));
        }

        // Description and time are set as plain strings, with no HTML parsing.
        mDesc.setText(data.getDesc());
        mTime.setText(data.getCreateAt());
    }
}
