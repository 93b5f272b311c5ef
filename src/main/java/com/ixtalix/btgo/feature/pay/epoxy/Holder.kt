/*
 * Looks up, by view id, the card, name and price views that the package model fills in.
 */
package com.ixtalix.btgo.feature.pay.epoxy

import android.widget.TextView
import com.google.android.material.card.MaterialCardView
import com.ixtalix.btgo.R
import com.ixtalix.btgo.ui.epoxy.KotlinEpoxyHolder

class Holder : KotlinEpoxyHolder() {
  val cardview by bind<MaterialCardView>(R.id.cardview)
  val name by bind<TextView>(R.id.name)
  val price by bind<TextView>(R.id.price)
}
