/*
 * Declares the chainable setters for an ad list row: each method returns the builder so calls can
 * be strung together. It covers the Epoxy id and layout, the lifecycle and visibility listeners
 * typed to AdModel_ and Holder, grid span sizing, and the two data fields, the Ad and the
 * controller callbacks, with AdModel_ implementing it and narrowing each return type.
 */
package com.ixtalix.btgo.feature.ad.epoxy;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.ixtalix.btgo.feature.bean.Ad;

/**
 * Builder interface for {@link com.ixtalix.btgo.feature.ad.epoxy.AdModel_}
 */
public interface AdModelBuilder {
    AdModelBuilder layout(int layout);

    AdModelBuilder id(long id);

    /**
     * The id overloads are alternative ways to form one model id from numbers or character keys;
     * Epoxy matches models across rebuilds by that id.
     */
    AdModelBuilder id(Number... ids);

    AdModelBuilder id(long id1, long id2);

    AdModelBuilder id(CharSequence key);

    AdModelBuilder id(CharSequence key, long id);

    AdModelBuilder id(CharSequence key, CharSequence... otherKeys);

    AdModelBuilder onBind(
            OnModelBoundListener<AdModel_, Holder> listener
    );

    AdModelBuilder onUnbind(
            OnModelUnboundListener<AdModel_, Holder> listener
    );

    AdModelBuilder onVisibilityChanged(
            OnModelVisibilityChangedListener<AdModel_, Holder> listener
    );

    AdModelBuilder onVisibilityStateChanged(
            OnModelVisibilityStateChangedListener<AdModel_, Holder> listener
    );

    AdModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback);

    AdModelBuilder ad(Ad ad);

    AdModelBuilder callbacks(AdEpoxyController.AdapterCallbacks callbacks);
}
