/*
 * Builds one Epoxy row per DoubanListItem and hands the same callbacks to every row; a null list
 * builds no rows.
 */
package com.ixtalix.btgo.feature.home.douban.epoxy

import com.airbnb.epoxy.TypedEpoxyController
import com.ixtalix.btgo.feature.home.douban.DoubanListItem

class DoubanListEpoxyController(private val callbacks: AdapterCallbacks) : TypedEpoxyController<List<DoubanListItem>>() {
    override fun buildModels(data: List<DoubanListItem>?) {
        data?.forEach { item ->
            DoubanListModelWithHolder_()
                    .id(item.title)
                    .listItem(item)
                    .callbacks(callbacks)
                    .addTo(this)
        }
    }

    interface AdapterCallbacks {
        fun onItemClicked(listItem: DoubanListItem)
    }
}
