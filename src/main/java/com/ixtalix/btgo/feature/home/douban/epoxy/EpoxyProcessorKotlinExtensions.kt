/*
 * Lets Epoxy DSL code add a DoubanListModelWithHolder_ configured by a builder block.
 */
package com.ixtalix.btgo.feature.home.douban.epoxy

import com.airbnb.epoxy.ModelCollector

fun ModelCollector.doubanListModelWithHolder(modelInitializer: DoubanListModelWithHolderBuilder.() -> Unit) {
    add(DoubanListModelWithHolder_().apply { modelInitializer() })
}
