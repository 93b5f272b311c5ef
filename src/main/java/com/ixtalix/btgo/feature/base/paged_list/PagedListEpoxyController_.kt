/*
 * Epoxy controller for paged lists that appends a paging-status row and a bottom padding row after
 * the page models. Both network events are read with peekContent while models are built, so a
 * change shows only after the next model build.
 */
package com.ixtalix.btgo.feature.base.paged_list

import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.paging.PagedListEpoxyController
import com.ixtalix.btgo.network.NetworkState
import com.ixtalix.btgo.ui.epoxy.PaddingBottomRowModelBuilder
import com.ixtalix.btgo.ui.epoxy.PaddingBottomRowModel_
import com.ixtalix.btgo.ui.epoxy.PagingNetworkStateRowBuilder
import com.ixtalix.btgo.ui.epoxy.PagingNetworkStateRow_
import com.ixtalix.btgo.util.Event

abstract class PagedListEpoxyController_(private val retryCallback: () -> Unit) :
    PagedListEpoxyController<PagedListItem>(itemDiffCallback = itemDiffCallback) {

    /**
     * A grid subclass returns its column count so the status row spans the full width; 0 keeps the
     * default span.
     */
    open fun spanCount(): Int = 0

    var pagingNetworkStateEvent: Event<NetworkState>? = null
    var refreshNetworkStateEvent: Event<NetworkState>? = null

    override fun addModels(models: List<EpoxyModel<*>>) {
        // super adds the page models first, so the extra rows always come after them; while a
        // refresh is loading, the method stops at that point and adds neither the status row nor
        // the padding.
        super.addModels(models)

        //Add network state item at the bottom of list
        if (refreshNetworkStateEvent?.peekContent() is NetworkState.Loading) return
        val pagingState = pagingNetworkStateEvent?.peekContent()
        // A status row appears only for Loading or Error; Loaded or a null event adds none. Ids
        // differ by state and by whether the page list is empty, so Epoxy treats each combination
        // as a separate model; for example, Error with no models gives network_state_3.
        when (pagingState) {
            is NetworkState.Loading -> {
                PagingNetworkStateRow_()
                    .id(if (models.isEmpty()) "network_state_1" else "network_state_2")
                    .apply {
                        if (spanCount() > 0)
                            spanSizeOverride { totalSpanCount, position, itemCount -> spanCount() }
                    }
                    .networkState(pagingNetworkStateEvent)
                    .retryCallback(retryCallback)
                    .addTo(this)
            }
            is NetworkState.Error -> {
                PagingNetworkStateRow_()
                    .id(if (models.isEmpty()) "network_state_3" else "network_state_4")
                    .apply {
                        if (spanCount() > 0)
                            spanSizeOverride { totalSpanCount, position, itemCount -> spanCount() }
                    }
                    .networkState(pagingNetworkStateEvent)
                    .retryCallback(retryCallback)
                    .addTo(this)
            }
        }

        //Add padding bottom at the end of list
        PaddingBottomRowModel_()
            .id(if (models.isEmpty()) "padding_bottom_1" else "padding_bottom_2")
            .addTo(this)
    }
}
