/*
 * Kotlin DSL that lets a controller configure and add the generated row model in one block.
 */
package com.ixtalix.btgo.feature.home.douban.epoxy

import com.airbnb.epoxy.EpoxyController

fun EpoxyController.doubanListModelWithHolder(modelInitializer: DoubanListModelWithHolderBuilder.() -> Unit) {
    DoubanListModelWithHolder_().apply(modelInitializer).addTo(this)
}
