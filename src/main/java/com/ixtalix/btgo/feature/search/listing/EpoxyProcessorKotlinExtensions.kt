/*
 * Builds a NetworkStateRow_, applies the caller's builder block to it, then adds it to the Epoxy
 * model collector.
 */
package com.ixtalix.btgo.feature.search.listing

@com.airbnb.epoxy.EpoxyModelBuilderExtension
inline fun com.airbnb.epoxy.ModelCollector.networkStateRow(
  modelInitializer: com.ixtalix.btgo.feature.search.listing.NetworkStateRowBuilder.() -> kotlin.Unit
) {
  val model_ = com.ixtalix.btgo.feature.search.listing.NetworkStateRow_().apply(modelInitializer)
  add(model_)
}
