/*
 * Builds one AdModel_ per ad, then a padding row, and passes shared click callbacks to every row.
 */
package com.ixtalix.btgo.feature.ad.epoxy

import com.airbnb.epoxy.TypedEpoxyController
import com.ixtalix.btgo.feature.bean.Ad
import com.ixtalix.btgo.ui.epoxy.paddingBottomRow

class AdEpoxyController(
    callbacks: AdapterCallbacks?
) : TypedEpoxyController<List<Ad>>() {

    private val callbacks = callbacks

    override fun buildModels(ad: List<Ad>) {
        ad.map {
            // Ad ids act as model ids, so duplicate ids would clash.
            AdModel_().id(it.id).ad(it).callbacks(callbacks).addTo(this)
        }
        paddingBottomRow {
            // The padding row's id differs between empty and non-empty lists.
            id(if(ad.isEmpty())"paddingBottomRow_1" else "paddingBottomRow_2")
        }
    }

    interface AdapterCallbacks {
        fun onItemClicked(ad: Ad)
    }

}
