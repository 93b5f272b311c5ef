/*
 * Configures and binds one search-result row in an Epoxy list, holding a SearchResult, the
 * controller's AdapterCallbacks and up to four optional lifecycle listeners. Every setter returns
 * this for chaining, and the data and listener setters call onMutation() before writing so Epoxy
 * can catch changes made after the model was added. Epoxy calls handlePreBind before binding and
 * handlePostBind after, and both check that the model's state still matches what it was when
 * added. The unbind and visibility hooks forward to their listeners around the parent logic.
 * equals and hashCode decide when Epoxy's diffing treats the row as changed, with listeners
 * counted only by whether they are set.
 */
package com.ixtalix.btgo.feature.search.epoxy;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.ixtalix.btgo.R;
import com.ixtalix.btgo.feature.search.bean.SearchResult;

/**
 * Generated model for {@link SearchListModelWithHolder}.
 *
 * @see SearchListModelWithHolder
 */
public class SearchListModelWithHolder_ extends SearchListModelWithHolder implements
    GeneratedModel<com.ixtalix.btgo.feature.search.epoxy.Holder>, SearchListModelWithHolderBuilder {
  /**
   * These four listeners are null until set and are cleared again by reset(); equals and hashCode
   * look only at whether each one is set, never at which object it is.
   */
  private OnModelBoundListener<SearchListModelWithHolder_, com.ixtalix.btgo.feature.search.epoxy.Holder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<SearchListModelWithHolder_, com.ixtalix.btgo.feature.search.epoxy.Holder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<SearchListModelWithHolder_, com.ixtalix.btgo.feature.search.epoxy.Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<SearchListModelWithHolder_, com.ixtalix.btgo.feature.search.epoxy.Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  public SearchListModelWithHolder_() {
  }

  @Override
  public void addTo(EpoxyController controller) {
    // The parent's addTo runs before the debug-validation add, and the state recorded at that
    // point is what the later validateStateHasNotChangedSinceAdded calls compare against.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final Holder object, final int position) {
    // Fails with this message if the model's state no longer matches what it had when it was added
    // to the controller.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final Holder object, int position) {
    // The bound listener runs before the second check, so a listener that changes this model
    // during binding is reported as a change during the bind call.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public SearchListModelWithHolder_ onBind(
      OnModelBoundListener<SearchListModelWithHolder_, com.ixtalix.btgo.feature.search.epoxy.Holder> callback) {
    // onMutation() comes before the field is written, so a model that was already added is flagged
    // before its state actually changes.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = callback;
    return this;
  }

  @Override
  public void unbind(com.ixtalix.btgo.feature.search.epoxy.Holder object) {
    // The parent's unbind runs first, so the listener sees the holder only after the model's own
    // unbind work is done.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public SearchListModelWithHolder_ onUnbind(
      OnModelUnboundListener<SearchListModelWithHolder_, com.ixtalix.btgo.feature.search.epoxy.Holder> callback) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = callback;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, com.ixtalix.btgo.feature.search.epoxy.Holder object) {
    // Here the listener fires before the parent handler, which is the reverse of the order used in
    // unbind.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public SearchListModelWithHolder_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<SearchListModelWithHolder_, com.ixtalix.btgo.feature.search.epoxy.Holder> callback) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = callback;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, com.ixtalix.btgo.feature.search.epoxy.Holder object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public SearchListModelWithHolder_ onVisibilityChanged(
      OnModelVisibilityChangedListener<SearchListModelWithHolder_, com.ixtalix.btgo.feature.search.epoxy.Holder> callback) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = callback;
    return this;
  }

  @Override
  public SearchListModelWithHolder_ searchResult(SearchResult searchResult) {
    onMutation();
    // The value goes into the parent's field; the searchResult() getter below reads it back, and
    // equals, hashCode and toString all use it.
    super.setSearchResult(searchResult);
    return this;
  }

  public SearchResult searchResult() {
    return super.getSearchResult();
  }

  @Override
  public SearchListModelWithHolder_ callbacks(SearchListEpoxyController.AdapterCallbacks callbacks) {
    onMutation();
    super.setCallbacks(callbacks);
    return this;
  }

  public SearchListEpoxyController.AdapterCallbacks callbacks() {
    return super.getCallbacks();
  }

  @Override
  public SearchListModelWithHolder_ id(long id) {
    // The id, layout, span-size and show/hide overrides only delegate to the parent and narrow the
    // return type, so a chain keeps the SearchListModelWithHolder_ type.
    super.id(id);
    return this;
  }

  @Override
  public SearchListModelWithHolder_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public SearchListModelWithHolder_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public SearchListModelWithHolder_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public SearchListModelWithHolder_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public SearchListModelWithHolder_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public SearchListModelWithHolder_ layout(int layoutRes) {
    // A layout set here replaces the search_list_item default returned by getDefaultLayout().
    super.layout(layoutRes);
    return this;
  }

  @Override
  public SearchListModelWithHolder_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public SearchListModelWithHolder_ show() {
    super.show();
    return this;
  }

  @Override
  public SearchListModelWithHolder_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public SearchListModelWithHolder_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected Holder createNewHolder() {
    // Each holder Epoxy asks for is a fresh Holder, so no holder is shared between rows.
    return new Holder();
  }

  @Override
  protected int getDefaultLayout() {
    // This is the layout used when layout() has not been called.
    return R.layout.search_list_item;
  }

  @Override
  public SearchListModelWithHolder_ reset() {
    // Both data fields and all four listeners are cleared before the parent reset runs, so the
    // model can be set up again from an empty state.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    super.setSearchResult(null);
    super.setCallbacks(null);
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof SearchListModelWithHolder_)) return false;
    if (!super.equals(o)) return false;
    SearchListModelWithHolder_ that = (SearchListModelWithHolder_) o;
    // A model that swaps one non-null bound listener for another still equals the old model, so a
    // new listener instance alone does not make Epoxy's diff see a change.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    // These comparisons are null-safe: two null values count as equal, while a null on only one
    // side makes the models differ.
    if (getSearchResult() != null ? !getSearchResult().equals(that.getSearchResult()) : that.getSearchResult() != null) {
      return false;
    }
    if (getCallbacks() != null ? !getCallbacks().equals(that.getCallbacks()) : that.getCallbacks() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Example: if super.hashCode() is h and only the bound listener is set, the result is 31h + 1
    // after this step and 31(31h + 1) after the next. Any other non-null listener gives the same
    // number, which keeps hashCode consistent with equals.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (getSearchResult() != null ? getSearchResult().hashCode() : 0);
    result = 31 * result + (getCallbacks() != null ? getCallbacks().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // The listeners are left out of this string, and the parent's toString is appended after the
    // closing brace.
    return "SearchListModelWithHolder_{"
        + "searchResult=" + getSearchResult()
        + ", callbacks=" + getCallbacks()
        + "}" + super.toString();
  }
}
