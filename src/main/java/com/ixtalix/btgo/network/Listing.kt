package com.ixtalix.btgo.network

import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import com.ixtalix.btgo.util.Event

/**
 * Data class that is necessary for a UI to show a listing and interact w/ the rest of the system
 */
data class Listing<T>(
    // the LiveData of paged lists for the UI to observe
    val pagedListLiveData: LiveData<PagedList<T>>,
    // represents the network request status to show to the user
    val pagingNetworkStateEventLiveData: LiveData<Event<NetworkState>>,
    // represents the refresh status to show to the user. Separate from networkState, this
    // value is importantly only when refresh is requested.
    val refreshNetworkStateEventLiveData: LiveData<Event<NetworkState>>?,
    // refreshes the whole data and fetches it from scratch.
    val refresh: () -> Unit,
    // retries any failed requests.
    val retry: () -> Unit
)
