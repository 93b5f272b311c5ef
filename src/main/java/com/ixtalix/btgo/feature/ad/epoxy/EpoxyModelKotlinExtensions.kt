/*
 * Lets a controller configure an AdModel_ in a builder block, then adds it.
 */
package com.ixtalix.btgo.feature.ad.epoxy

import com.airbnb.epoxy.EpoxyController

fun EpoxyController.ad(modelInitializer: AdModelBuilder.() -> Unit) {
    AdModel_().apply {
        modelInitializer()
        addTo(this@ad)
    }
}
