/*
 * Declares the chainable setup calls for one search-result row model: its SearchResult and
 * AdapterCallbacks, its id in several key forms, its layout, four lifecycle listeners and a
 * span-size override. Each call returns the builder so a whole row can be set up in one chained
 * expression.
 */
package com.ixtalix.btgo.feature.search.epoxy;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.ixtalix.btgo.feature.search.bean.SearchResult;

/**
 * Builder for {@link SearchListModelWithHolder_}.
 *
 * @see SearchListModelWithHolder
 */
public interface SearchListModelWithHolderBuilder {

  SearchListModelWithHolderBuilder searchResult(SearchResult searchResult);

  SearchListModelWithHolderBuilder callbacks(SearchListEpoxyController.AdapterCallbacks callbacks);

  /**
   * The id overloads take a number, several numbers, a string, several strings or a string plus a
   * number, and the implementing model hands each straight to the matching EpoxyModel id call.
   */
  SearchListModelWithHolderBuilder id(long id);

  SearchListModelWithHolderBuilder id(Number... other);

  SearchListModelWithHolderBuilder id(long id1, long id2);

  SearchListModelWithHolderBuilder id(CharSequence key);

  SearchListModelWithHolderBuilder id(CharSequence key, CharSequence... otherKeys);

  SearchListModelWithHolderBuilder id(CharSequence key, long id);

  SearchListModelWithHolderBuilder layout(int layoutRes);

  /**
   * Listeners are typed to the concrete row model and its Holder, so a callback can read
   * searchResult() or callbacks() from the model without casting.
   */
  SearchListModelWithHolderBuilder onBind(
      OnModelBoundListener<SearchListModelWithHolder_, Holder> callback);

  SearchListModelWithHolderBuilder onUnbind(
      OnModelUnboundListener<SearchListModelWithHolder_, Holder> callback);

  SearchListModelWithHolderBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<SearchListModelWithHolder_, Holder> callback);

  SearchListModelWithHolderBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<SearchListModelWithHolder_, Holder> callback);

  SearchListModelWithHolderBuilder spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
