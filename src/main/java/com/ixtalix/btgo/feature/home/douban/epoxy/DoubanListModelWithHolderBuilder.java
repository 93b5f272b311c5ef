/*
 * Declares the chainable setters for one Douban list row model, each returning the builder for
 * chaining. Beyond the Epoxy id, layout, span and listener settings typed to
 * DoubanListModelWithHolder_ and Holder, it carries the DoubanListItem to show and the
 * DoubanListEpoxyController.AdapterCallbacks the row reports to. DoubanListModelWithHolder_
 * implements it and returns itself from each method.
 */
package com.ixtalix.btgo.feature.home.douban.epoxy;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.ixtalix.btgo.feature.home.douban.DoubanListItem;

/**
 * Builder interface for {@link com.ixtalix.btgo.feature.home.douban.epoxy.DoubanListModelWithHolder_}
 */
public interface DoubanListModelWithHolderBuilder {
    DoubanListModelWithHolderBuilder layout(int layout);

    DoubanListModelWithHolderBuilder id(long id);

    DoubanListModelWithHolderBuilder id(Number... ids);

    DoubanListModelWithHolderBuilder id(long id1, long id2);

    DoubanListModelWithHolderBuilder id(CharSequence key);

    /**
     * Combines a text key with a number into one id, so rows keyed by the same prefix stay
     * distinct by their number.
     */
    DoubanListModelWithHolderBuilder id(
            CharSequence key, long id);

    DoubanListModelWithHolderBuilder id(CharSequence key, CharSequence... otherKeys);

    DoubanListModelWithHolderBuilder onBind(
            OnModelBoundListener<DoubanListModelWithHolder_, Holder> listener
    );

    DoubanListModelWithHolderBuilder onUnbind(
            OnModelUnboundListener<DoubanListModelWithHolder_, Holder> listener
    );

    DoubanListModelWithHolderBuilder onVisibilityChanged(
            OnModelVisibilityChangedListener<DoubanListModelWithHolder_, Holder> listener
    );

    DoubanListModelWithHolderBuilder onVisibilityStateChanged(
            OnModelVisibilityStateChangedListener<DoubanListModelWithHolder_, Holder> listener
    );

    /**
     * The callback decides how many grid columns the row spans when the list uses a grid layout.
     */
    DoubanListModelWithHolderBuilder spanSizeOverride(
            EpoxyModel.SpanSizeOverrideCallback callback);

    /**
     * Sets the item whose data the row displays; it takes part in equality, so a changed item
     * makes Epoxy rebind the row.
     */
    DoubanListModelWithHolderBuilder listItem(DoubanListItem listItem);

    DoubanListModelWithHolderBuilder callbacks(DoubanListEpoxyController.AdapterCallbacks callbacks);
}
