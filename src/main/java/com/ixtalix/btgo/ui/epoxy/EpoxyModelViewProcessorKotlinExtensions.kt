/*
 * Builds a PaddingBottomRowModel_, runs the caller's builder block on it, and adds it to the Epoxy
 * collector.
 */
package com.ixtalix.btgo.ui.epoxy

@com.airbnb.epoxy.EpoxyModelBuilderExtension
inline fun com.airbnb.epoxy.ModelCollector.paddingBottomRow(
  modelInitializer: com.ixtalix.btgo.ui.epoxy.PaddingBottomRowModelBuilder.() -> kotlin.Unit
) {
  val model_ = com.ixtalix.btgo.ui.epoxy.PaddingBottomRowModel_().apply(modelInitializer)
  add(model_)
}
