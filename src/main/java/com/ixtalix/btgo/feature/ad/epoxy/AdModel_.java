/*
 * Extends AdModel into the concrete Epoxy model for one ad row, creating a new Holder for the
 * view_holder_ad_item layout. Setters for data and listeners call onMutation first, so Epoxy can
 * flag a change made after the model was added to a controller. addTo registers the model with
 * debug validation, and handlePreBind and handlePostBind then check that its state has not changed
 * since. Bind, unbind and visibility events are passed on to the optional listeners held in four
 * fields. equals and hashCode cover the ad, the callbacks and only whether each listener is set,
 * which decides when Epoxy's diff sees the row as changed.
 */
package com.ixtalix.btgo.feature.ad.epoxy;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.ixtalix.btgo.R;
import com.ixtalix.btgo.feature.bean.Ad;

public class AdModel_ extends AdModel
    implements GeneratedModel<Holder>, AdModelBuilder {
  /**
   * Compared in equals and hashCode only by being null or not, so replacing one set listener with
   * another leaves the model equal and Epoxy's diff treats the row as unchanged.
   */
  private OnModelBoundListener<AdModel_, Holder> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<AdModel_, Holder> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<AdModel_, Holder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<AdModel_, Holder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    // The parent adds the model to the controller first; the debug step then records the state
    // that the later bind checks compare against.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder,
      final Holder dataBindingHolder, final int position) {
    // Runs before the view is bound, so a model mutated after it was added, such as an ad swapped
    // on a shared instance, is reported before it reaches the screen.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final Holder object, int position) {
    // The listener runs after the view is filled, and the check follows it so that a listener
    // which changes this model is also caught.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public AdModel_ onBind(
      OnModelBoundListener<AdModel_, Holder> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(final Holder holder) {
    // AdModel's own unbind runs before the unbound listener is told.
    super.unbind(holder);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }

  @Override
  public AdModel_ onUnbind(
      OnModelUnboundListener<AdModel_, Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(final int visibilityState, final Holder holder) {
    // The listener hears the new state before AdModel's own handling; visibilityState holds one of
    // Epoxy's VisibilityState values.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, holder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  @Override
  public AdModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<AdModel_, Holder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(final float percentVisibleHeight,
      final float percentVisibleWidth, final int visibleHeight, final int visibleWidth,
      final Holder dataBindingHolder) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, dataBindingHolder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, dataBindingHolder);
  }

  @Override
  public AdModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<AdModel_, Holder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public AdModel_ ad(Ad ad) {
    // Marking the mutation before storing the ad is what lets a change to a model already added to
    // a controller be detected.
    onMutation();
    super.setAd(ad);
    return this;
  }

  /**
   * No-argument overload reads the ad back; reading does not count as a mutation.
   */
  public Ad ad() {
    return super.getAd();
  }

  @Override
  public AdModel_ callbacks(AdEpoxyController.AdapterCallbacks callbacks) {
    onMutation();
    super.setCallbacks(callbacks);
    return this;
  }

  public AdEpoxyController.AdapterCallbacks callbacks() {
    return super.getCallbacks();
  }

  /**
   * These id, layout, span and show/hide overrides only narrow the return type to AdModel_, so a
   * chain keeps access to ad() and callbacks().
   */
  @Override
  public AdModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public AdModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public AdModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public AdModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public AdModel_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public AdModel_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public AdModel_ layout(int layout) {
    super.layout(layout);
    return this;
  }

  @Override
  public AdModel_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback) {
    super.spanSizeOverride(spanSizeOverrideCallback);
    return this;
  }

  @Override
  public AdModel_ show() {
    super.show();
    return this;
  }

  @Override
  public AdModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public AdModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected Holder createNewHolder() {
    return new Holder();
  }

  @Override
  protected int getDefaultLayout() {
    // Used when layout() was never called; a layout passed to layout() takes its place.
    return R.layout.view_holder_ad_item;
  }

  @Override
  public AdModel_ reset() {
    // Clears the four listeners and both data fields before the parent resets its own state, so
    // the instance can be filled again as if new.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    super.setAd(null);
    super.setCallbacks(null);
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof AdModel_)) {
      return false;
    }
    // The parent's comparison runs first; only when it passes are this class's fields checked.
    if (!super.equals(o)) {
      return false;
    }
    AdModel_ that = (AdModel_) o;
    // Two models that both have a bound listener are equal even if the listeners differ; only
    // presence counts.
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
    // Null-safe: two null ads match, and a null ad never equals a non-null one.
    if (getAd() != null ? !getAd().equals(that.getAd()) : that.getAd() != null) {
      return false;
    }
    if (getCallbacks() != null ? !getCallbacks().equals(that.getCallbacks()) : that.getCallbacks() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Mixes in the same fields that equals compares, each listener as 1 or 0; for example a model
    // with only an unbind listener and null ad and callbacks yields h*31^6 + 31^4, where h is the
    // parent hash, with int overflow wrapping.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (getAd() != null ? getAd().hashCode() : 0);
    result = 31 * result + (getCallbacks() != null ? getCallbacks().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // The parent's text is appended after the closing brace.
    return "AdModel_{"
        + "ad=" + getAd()
        + ", callbacks=" + getCallbacks()
        + "}"
        + super.toString();
  }
}
