/*
 * Binds the ad row's card, logo, title, summary and tips views by resource id, through
 * KotlinEpoxyHolder's bind delegate, for AdModel to fill.
 */
package com.ixtalix.btgo.feature.ad.epoxy

import android.widget.ImageView
import android.widget.TextView

import com.google.android.material.card.MaterialCardView
import com.ixtalix.btgo.R
import com.ixtalix.btgo.ui.epoxy.KotlinEpoxyHolder

class Holder : KotlinEpoxyHolder() {
    val cardview by bind<MaterialCardView>(R.id.cardview)
    val logo by bind<ImageView>(R.id.logo)
    val title by bind<TextView>(R.id.title)
    val summary by bind<TextView>(R.id.summary)
    val tips by bind<TextView>(R.id.tips)
}
