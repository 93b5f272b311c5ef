package com.ixtalix.btgo.feature.search.listing

import androidx.lifecycle.LiveData
import androidx.paging.PagedList

/**
 * What a search listing gives the UI: the paged results, the state of page loads and of the
 * first load, and the ways to refresh it and retry failed loads.
 */
data class Listing<T>(
    val pagedList: LiveData<PagedList<T>>,
    val networkState: LiveData<NetworkState>,
    val refreshState: LiveData<NetworkState>,
    val refresh: () -> Unit,
    val retry: () -> Unit
)
