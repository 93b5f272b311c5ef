/*
 * Binds the root layout, title, subtitle and image views of one search list row by resource id.
 */
package com.ixtalix.btgo.feature.search.epoxy

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ixtalix.btgo.R
import com.ixtalix.btgo.ui.epoxy.KotlinEpoxyHolder

class Holder : KotlinEpoxyHolder() {
    val root_layout by bind<LinearLayout>(R.id.root_layout)
    val title by bind<TextView>(R.id.title)
    val sub_title by bind<TextView>(R.id.sub_title)
    val image by bind<ImageView>(R.id.image)
}
