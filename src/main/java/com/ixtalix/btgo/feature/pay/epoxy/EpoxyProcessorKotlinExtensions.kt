/*
 * Lets Epoxy DSL code add a PackageModel_ built by a builder block.
 */
package com.ixtalix.btgo.feature.pay.epoxy

import com.airbnb.epoxy.ModelCollector

fun ModelCollector.`package`(modelInitializer: PackageModelBuilder.() -> Unit) {
    add(PackageModel_().apply { modelInitializer() })
}
