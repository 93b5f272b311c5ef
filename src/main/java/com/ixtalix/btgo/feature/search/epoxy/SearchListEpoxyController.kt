/*
 * Turns paged search results into Epoxy rows and adds a footer driven by the network state the
 * caller sets. Clicks on a result row go to AdapterCallbacks, and the footer's retry button runs
 * retryCallback.
 */
package com.ixtalix.btgo.feature.search.epoxy

import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.paging.PagedListEpoxyController
import com.ixtalix.btgo.feature.search.bean.SearchResult
import com.ixtalix.btgo.feature.search.listing.networkStateRow
import com.ixtalix.btgo.network.NetworkState

/**
 * One row per search result, then a network state row while a page loads or after it failed.
 */
class SearchListEpoxyController(
    private val retryCallback: () -> Unit,
    private val callbacks: AdapterCallbacks
) : PagedListEpoxyController<SearchResult>() {

    private var networkState: NetworkState? = null

    fun setNetworkState(networkState: NetworkState?) {
        this.networkState = networkState
        // Rebuilds the models at once, so the footer appears or disappears with the new state.
        requestModelBuild()
    }

    override fun buildItemModel(currentPosition: Int, item: SearchResult?): EpoxyModel<*> {
        // Ids depend on position, e.g. result_3 for the fourth item, so Epoxy matches rows by
        // place rather than by result.
        return SearchListModelWithHolder_()
            .id("result_$currentPosition")
            .searchResult(item)
            .callbacks(callbacks)
    }

    override fun addModels(models: List<EpoxyModel<*>>) {
        super.addModels(models)
        val state = networkState
        // Any other state, success or null included, adds no footer.
        if (state is NetworkState.Loading || state is NetworkState.Error) {
            networkStateRow {
                id("networkState")
                networkState(state)
                retryCallback(retryCallback)
            }
        }
    }

    interface AdapterCallbacks {
        fun onItemClicked(searchResult: SearchResult)
    }
}
