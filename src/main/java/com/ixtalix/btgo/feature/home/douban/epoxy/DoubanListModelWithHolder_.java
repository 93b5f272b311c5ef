/*
 * Extends DoubanListModelWithHolder into the concrete Epoxy model for one Douban list row,
 * creating a new Holder for the douban_list_item layout. Each setter for the list item, callbacks
 * and listeners calls onMutation before storing, letting Epoxy detect edits after the model is
 * added to a controller. addTo adds it with debug validation, and the pre- and post-bind hooks
 * verify that nothing changed between adding and binding. Bind, unbind and visibility events reach
 * the optional listeners in four fields, while equals and hashCode weigh the list item, the
 * callbacks and only the presence of each listener.
 */
package com.ixtalix.btgo.feature.home.douban.epoxy;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.ixtalix.btgo.R;
import com.ixtalix.btgo.feature.home.douban.DoubanListItem;

public class DoubanListModelWithHolder_ extends DoubanListModelWithHolder
    implements GeneratedModel<Holder>, DoubanListModelWithHolderBuilder {
  /**
   * Only whether this is null enters equals and hashCode, so a new listener instance alone never
   * marks the row as changed.
   */
  private OnModelBoundListener<DoubanListModelWithHolder_, Holder> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<DoubanListModelWithHolder_, Holder> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<DoubanListModelWithHolder_, Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<DoubanListModelWithHolder_, Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    // Adding comes first; the debug step then records the state checked by the bind hooks.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder,
      final Holder dataBindingHolder, final int position) {
    // Checked before binding, so a list item or listener changed after adding is reported instead
    // of silently showing stale or mixed data.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final Holder object, int position) {
    // The check comes after the listener so that a listener mutating this model during binding is
    // also caught.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public DoubanListModelWithHolder_ onBind(
      OnModelBoundListener<DoubanListModelWithHolder_, Holder> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(final Holder holder) {
    // The parent's unbind completes before the unbound listener is called.
    super.unbind(holder);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }

  @Override
  public DoubanListModelWithHolder_ onUnbind(
      OnModelUnboundListener<DoubanListModelWithHolder_, Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(final int visibilityState, final Holder holder) {
    // The listener is told first, then the parent's own handling runs.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, holder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  @Override
  public DoubanListModelWithHolder_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<DoubanListModelWithHolder_, Holder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(final float percentVisibleHeight,
      final float percentVisibleWidth, final int visibleHeight, final int visibleWidth,
      final Holder dataBindingHolder) {
    // Percentages and pixel sizes are forwarded unchanged to the listener before the parent sees
    // them.
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, dataBindingHolder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, dataBindingHolder);
  }

  @Override
  public DoubanListModelWithHolder_ onVisibilityChanged(
      OnModelVisibilityChangedListener<DoubanListModelWithHolder_, Holder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public DoubanListModelWithHolder_ listItem(DoubanListItem listItem) {
    // onMutation comes before storing so that replacing the item on a model already added can be
    // detected.
    onMutation();
    super.setListItem(listItem);
    return this;
  }

  /**
   * Reads the item back without marking a mutation.
   */
  public DoubanListItem listItem() {
    return super.getListItem();
  }

  @Override
  public DoubanListModelWithHolder_ callbacks(DoubanListEpoxyController.AdapterCallbacks callbacks) {
    onMutation();
    super.setCallbacks(callbacks);
    return this;
  }

  public DoubanListEpoxyController.AdapterCallbacks callbacks() {
    return super.getCallbacks();
  }

  /**
   * The id, layout, span and visibility overrides only delegate and narrow the return type to this
   * class for chaining.
   */
  @Override
  public DoubanListModelWithHolder_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public DoubanListModelWithHolder_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public DoubanListModelWithHolder_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public DoubanListModelWithHolder_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public DoubanListModelWithHolder_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public DoubanListModelWithHolder_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public DoubanListModelWithHolder_ layout(int layout) {
    super.layout(layout);
    return this;
  }

  @Override
  public DoubanListModelWithHolder_ spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback) {
    super.spanSizeOverride(spanSizeOverrideCallback);
    return this;
  }

  @Override
  public DoubanListModelWithHolder_ show() {
    super.show();
    return this;
  }

  @Override
  public DoubanListModelWithHolder_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public DoubanListModelWithHolder_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected Holder createNewHolder() {
    return new Holder();
  }

  @Override
  protected int getDefaultLayout() {
    // Applies only when layout() was not set; an explicit layout overrides it.
    return R.layout.douban_list_item;
  }

  @Override
  public DoubanListModelWithHolder_ reset() {
    // Drops the listeners and both data fields, then lets the parent reset the remainder, leaving
    // the instance ready to be filled again.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    super.setListItem(null);
    super.setCallbacks(null);
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof DoubanListModelWithHolder_)) {
      return false;
    }
    // The parent's fields must match before this class's fields are compared.
    if (!super.equals(o)) {
      return false;
    }
    DoubanListModelWithHolder_ that = (DoubanListModelWithHolder_) o;
    // Listeners match by presence alone: both set or both null.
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
    // Null-safe comparison: both null matches, one null does not.
    if (getListItem() != null ? !getListItem().equals(that.getListItem()) : that.getListItem() != null) {
      return false;
    }
    if (getCallbacks() != null ? !getCallbacks().equals(that.getCallbacks()) : that.getCallbacks() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Folds the parent hash with the same fields equals uses, listeners as 1 or 0; with all four
    // listeners set and null item and callbacks, h becomes h*31^6 + 31^5 + 31^4 + 31^3 + 31^2,
    // wrapping on int overflow.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (getListItem() != null ? getListItem().hashCode() : 0);
    result = 31 * result + (getCallbacks() != null ? getCallbacks().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Shows the list item and callbacks, then the parent's text after the brace.
    return "DoubanListModelWithHolder_{"
        + "listItem=" + getListItem()
        + ", callbacks=" + getCallbacks()
        + "}"
        + super.toString();
  }
}
