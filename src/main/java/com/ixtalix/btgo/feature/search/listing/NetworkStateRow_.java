/*
 * Creates NetworkStateRow views in code and binds the stored state and retry callback onto them.
 * Setters let debug validation flag changes made after the model was added to a controller. For
 * equality the callback counts only as present or absent, so a new lambda on each build does not
 * by itself cause a rebind.
 */
package com.ixtalix.btgo.feature.search.listing;

import android.view.ViewGroup;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.ixtalix.btgo.network.NetworkState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Generated model for {@link NetworkStateRow}; networkState is hashed, so the row rebinds when the
 * state changes.
 */
public class NetworkStateRow_ extends EpoxyModel<NetworkStateRow>
    implements GeneratedModel<NetworkStateRow>, NetworkStateRowBuilder {
  private NetworkState networkState_NetworkState = null;

  private Function0<Unit> retryCallback_Function0 = null;

  @Override
  public NetworkStateRow buildView(ViewGroup parent) {
    NetworkStateRow v = new NetworkStateRow(parent.getContext());
    // Full width and wrap height, the same size the view declares for itself.
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final NetworkStateRow object,
      final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(final NetworkStateRow object) {
    super.bind(object);
    // Sets the state, then the callback; unbind clears only the callback, so a recycled row lets
    // go of the old lambda.
    object.setNetworkState(networkState_NetworkState);
    object.setRetryCallback(retryCallback_Function0);
  }

  @Override
  public void unbind(NetworkStateRow object) {
    super.unbind(object);
    object.setRetryCallback(null);
  }

  @Override
  public void handlePostBind(final NetworkStateRow object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public NetworkStateRow_ networkState(NetworkState networkState) {
    onMutation();
    this.networkState_NetworkState = networkState;
    return this;
  }

  @Override
  public NetworkStateRow_ retryCallback(Function0<Unit> retryCallback) {
    onMutation();
    this.retryCallback_Function0 = retryCallback;
    return this;
  }

  @Override
  public NetworkStateRow_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  protected int getViewType() {
    return 0;
  }

  @Override
  protected int getDefaultLayout() {
    // This model builds its view in buildView, so asking it for a layout throws.
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof NetworkStateRow_) || !super.equals(o)) {
      return false;
    }
    NetworkStateRow_ that = (NetworkStateRow_) o;
    if ((networkState_NetworkState != null ? !networkState_NetworkState.equals(that.networkState_NetworkState) : that.networkState_NetworkState != null)) {
      return false;
    }
    // Two different non-null lambdas count as equal, so a row is not rebound just because the
    // lambda is new and keeps the callback bound earlier.
    return (retryCallback_Function0 == null) == (that.retryCallback_Function0 == null);
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (networkState_NetworkState != null ? networkState_NetworkState.hashCode() : 0);
    // Adds 1 for a present callback and 0 otherwise, in line with equals.
    result = 31 * result + (retryCallback_Function0 != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Shows the state but not the callback.
    return "NetworkStateRow_{networkState_NetworkState=" + networkState_NetworkState + "}" + super.toString();
  }
}
