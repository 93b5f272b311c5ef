package com.ixtalix.btgo.ui.epoxy

@com.airbnb.epoxy.EpoxyModelBuilderExtension
inline fun com.airbnb.epoxy.ModelCollector.loadingRow(
  modelInitializer: com.ixtalix.btgo.ui.epoxy.LoadingRowModelBuilder.() -> kotlin.Unit
) {
  // Model is fully configured before add, so the collector sees final values.
  val model_ = com.ixtalix.btgo.ui.epoxy.LoadingRowModel_().apply(modelInitializer)
  add(model_)
}

@com.airbnb.epoxy.EpoxyModelBuilderExtension
inline fun com.airbnb.epoxy.ModelCollector.paddingBottomRow(
  modelInitializer: com.ixtalix.btgo.ui.epoxy.PaddingBottomRowModelBuilder.() -> kotlin.Unit
) {
  // Same pattern: configure via the initializer, then add.
  val model_ = com.ixtalix.btgo.ui.epoxy.PaddingBottomRowModel_().apply(modelInitializer)
  add(model_)
}

@com.airbnb.epoxy.EpoxyModelBuilderExtension
inline fun com.airbnb.epoxy.ModelCollector.testRow(
  modelInitializer: com.ixtalix.btgo.ui.epoxy.TestRowModelBuilder.() -> kotlin.Unit
) {
  // Same pattern as the rows above.
  val model_ = com.ixtalix.btgo.ui.epoxy.TestRowModel_().apply(modelInitializer)
  add(model_)
}
