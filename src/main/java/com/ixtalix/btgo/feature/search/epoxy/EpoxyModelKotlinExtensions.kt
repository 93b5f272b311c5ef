/*
 * Lets an EpoxyController build, configure and add a search list model in one call.
 */
package com.ixtalix.btgo.feature.search.epoxy

import com.airbnb.epoxy.EpoxyController

inline fun EpoxyController.searchListModelWithHolder(
    modelInitializer: SearchListModelWithHolderBuilder.() -> Unit
) {
    SearchListModelWithHolder_().apply(modelInitializer).addTo(this)
}
