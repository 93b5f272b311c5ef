/*
 * Lets Epoxy DSL code add an AdModel_ configured by a builder block.
 */
package com.ixtalix.btgo.feature.ad.epoxy

import com.airbnb.epoxy.ModelCollector

fun ModelCollector.ad(modelInitializer: AdModelBuilder.() -> Unit) {
    add(AdModel_().apply { modelInitializer() })
}
