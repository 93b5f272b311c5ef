/*
 * Chained setters for the network state footer model: its id, the state to show and the callback
 * its retry button runs.
 */
package com.ixtalix.btgo.feature.search.listing;

import com.ixtalix.btgo.network.NetworkState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Builder interface for {@link com.ixtalix.btgo.feature.search.listing.NetworkStateRow_}
 */
public interface NetworkStateRowBuilder {
  NetworkStateRowBuilder id(CharSequence key);

  NetworkStateRowBuilder networkState(NetworkState networkState);

  NetworkStateRowBuilder retryCallback(Function0<Unit> retryCallback);
}
