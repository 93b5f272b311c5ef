/*
 * Holds search state for one engine and turns keyword submissions into a paged result listing.
 * search() checks the searched flag and the keyword, then posts the keyword. Mapping each posted
 * keyword builds a new repository Listing with page size 20. The list, network state and refresh
 * state are switched from whichever Listing is current. refresh and retry invoke that Listing's
 * lambdas and do nothing before the first search.
 */
package com.ixtalix.btgo.feature.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.paging.PagedList
import com.ixtalix.btgo.feature.base.BaseViewModel
import com.ixtalix.btgo.feature.search.bean.Engine
import com.ixtalix.btgo.feature.search.bean.SearchResult
import com.ixtalix.btgo.feature.search.listing.InMemoryByPageKeyRepository
import com.ixtalix.btgo.feature.search.listing.Listing
import com.ixtalix.btgo.feature.search.listing.NetworkState
import com.ixtalix.btgo.repository.ConfigRepository
import com.ixtalix.btgo.repository.UserRepository

class SearchViewModel(
    userRepository: UserRepository,
    configRepository: ConfigRepository,
    private val inMemoryByPageKeyRepository: InMemoryByPageKeyRepository,
    private val savedStateHandle: SavedStateHandle
) : BaseViewModel(userRepository, configRepository) {

    var engine: Engine? = null

    //避免重复搜索
    var searched: Boolean = false

    var keyword: String? = null

    var keywordLiveData = MutableLiveData<String>()

    private val listing: LiveData<Listing<SearchResult>> = keywordLiveData.map {
        // engine is read when a keyword is posted, not when the view model is created.
        inMemoryByPageKeyRepository.search(engine!!, it, 20)
    }

    val listLiveData: LiveData<PagedList<SearchResult>> = listing.switchMap { it.pagedList }

    val networkState: LiveData<NetworkState> = listing.switchMap { it.networkState }

    val refreshState: LiveData<NetworkState> = listing.switchMap { it.refreshState }

    fun refresh() {
        // Does nothing while listing has no value, i.e. before any keyword is posted.
        listing.value?.refresh?.let { it() }
    }

    fun search(): Boolean {
        //已搜索过则不再重复请求
        if (searched) {
            return false
        }

        if (keyword.isNullOrEmpty()) {
            return false
        }

        // Set before posting so later calls return false until the fragment resets it.
        searched = true

        //不管和之前是否相同，都会重新加载
        keywordLiveData.value = keyword

        return true
    }

    fun retry() {
        val listing = listing.value
        listing?.retry?.let { it() }
    }
}
