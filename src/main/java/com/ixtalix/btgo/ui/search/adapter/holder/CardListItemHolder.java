/*
 * Card-style row holder that shows an image, title, score, director, actors and vote count from a
 * ListItemBean. The view fields must already be bound when the superclass constructor returns,
 * because the constructor touches tvTitle right after it.
 */
package com.ixtalix.btgo.ui.search.adapter.holder;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixtalix.btgo.R;
import com.ixtalix.btgo.component.ImageLoader;
import com.ixtalix.btgo.model.bean.search.ListItemBean;
import com.ixtalix.btgo.widget.easyrecyclerview.adapter.BaseViewHolder;

public class CardListItemHolder extends BaseViewHolder<ListItemBean> {

    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tv_director)
    TextView tvDirector;
    @BindView(R.id.tv_actors)
    TextView tvActors;
    @BindView(R.id.tv_votecount)
    TextView tvVotecount;

    public CardListItemHolder(ViewGroup parent) {
        super(parent, R.layout.item_home_card_list);
        // Fake bold thickens the drawn strokes through the Paint instead of switching to a bold
        // typeface.
        tvTitle.getPaint().setFakeBoldText(true);
    }

    @Override
    public void setData(ListItemBean item) {
        // ImageLoader gets the holder's context and ivImage; the text fields below are set as
        // plain strings with no HTML parsing, unlike the other holders' titles.
        ImageLoader.load(getContext(), item.getImage(), ivImage);
        tvTitle.setText(item.getTitle());
        tvScore.setText(item.getScore());
        tvDirector.setText(item.getDirector());
        tvActors.setText(item.getActors());
        tvVotecount.setText(item.getVotecount());
    }
}
