/*
 * Creates a PagingNetworkStateRow_, configures it with the given builder block, and adds it to the
 * Epoxy collector.
 */
package com.ixtalix.btgo.ui.epoxy

@com.airbnb.epoxy.EpoxyModelBuilderExtension
inline fun com.airbnb.epoxy.ModelCollector.pagingNetworkStateRow(
  modelInitializer: com.ixtalix.btgo.ui.epoxy.PagingNetworkStateRowBuilder.() -> kotlin.Unit
) {
  val model_ = com.ixtalix.btgo.ui.epoxy.PagingNetworkStateRow_().apply(modelInitializer)
  add(model_)
}
