package com.ixtalix.btgo.feature.pay.epoxy

import com.airbnb.epoxy.EpoxyController

//invoke generated epoxy model method
inline fun EpoxyController.`package`(modelInitializer: PackageModelBuilder.() -> Unit) {
  // Invokes the lambda extension function on the model to build it
  PackageModel_().apply {
    //invoke generated epoxy model method
    modelInitializer()
  }.addTo(this@`package`)
}
