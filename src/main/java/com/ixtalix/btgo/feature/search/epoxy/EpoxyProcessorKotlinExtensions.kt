/*
 * Lets an Epoxy model-building block create a SearchListModelWithHolder_, configure it through its
 * builder receiver, and add it to the collector.
 */
package com.ixtalix.btgo.feature.search.epoxy

@com.airbnb.epoxy.EpoxyModelBuilderExtension
inline fun com.airbnb.epoxy.ModelCollector.searchListModelWithHolder(
  modelInitializer: com.ixtalix.btgo.feature.search.epoxy.SearchListModelWithHolderBuilder.() -> kotlin.Unit
) {
  val model_ = com.ixtalix.btgo.feature.search.epoxy.SearchListModelWithHolder_().apply(modelInitializer)
  add(model_)
}
