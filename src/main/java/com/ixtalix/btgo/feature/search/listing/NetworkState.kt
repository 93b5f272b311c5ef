package com.ixtalix.btgo.feature.search.listing

/**
 * The search listing reports the same states as the rest of the app.
 */
typealias NetworkState = com.ixtalix.btgo.network.NetworkState
