/*
 * Turns one repository Listing into three LiveData streams: paged items, paging network state and
 * refresh network state. All three are switched from a single holder of the current Listing.
 * refresh and retry forward to that listing's own callbacks.
 */
package com.ixtalix.btgo.feature.base.paged_list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.paging.PagedList
import com.ixtalix.btgo.feature.base.BaseViewModel
import com.ixtalix.btgo.network.Listing
import com.ixtalix.btgo.network.NetworkState
import com.ixtalix.btgo.repository.ConfigRepository
import com.ixtalix.btgo.repository.UserRepository
import com.ixtalix.btgo.util.Event

open class PagedListViewModel(
    userRepository: UserRepository,
    configRepository: ConfigRepository,
    pagedListRepository: PagedListRepository
) : BaseViewModel(
    userRepository,
    configRepository,
) {

    /**
     * Fetched once at construction; putting a new Listing here would re-point all three derived
     * streams below.
     */
    private val _listingLiveData: MutableLiveData<Listing<PagedListItem>> =
        MutableLiveData(pagedListRepository.fetchListing())

    /**
     * switchMap makes each stream follow whichever Listing is current and drop updates from the
     * previous one.
     */
    val pagedListLiveData: LiveData<PagedList<PagedListItem>> =
        Transformations.switchMap(_listingLiveData) {
            it.pagedListLiveData
        }
    val pagingNetworkStateEventLiveData: LiveData<Event<NetworkState>> =
        Transformations.switchMap(_listingLiveData) { it.pagingNetworkStateEventLiveData }
    val refreshNetworkStateEventLiveData: LiveData<Event<NetworkState>> =
        Transformations.switchMap(_listingLiveData) { it.refreshNetworkStateEventLiveData }

    fun refresh() {
        // Does nothing if no listing is held or the listing has no refresh callback.
        _listingLiveData.value?.refresh?.invoke()
    }

    /**
     * Returns the retry callback's result, or null when there is no listing or no retry callback.
     */
    fun retry() = _listingLiveData.value?.retry?.invoke()


}
