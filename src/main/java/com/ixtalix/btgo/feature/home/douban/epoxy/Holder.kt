/*
 * Holds one row's views, each bound by id through KotlinEpoxyHolder's bind delegate; the row
 * layout must contain all seven ids with matching view types.
 */
package com.ixtalix.btgo.feature.home.douban.epoxy

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.ixtalix.btgo.R
import com.ixtalix.btgo.ui.epoxy.KotlinEpoxyHolder

class Holder : KotlinEpoxyHolder() {
    val root_layout by bind<LinearLayout>(R.id.root_layout)
    val title by bind<TextView>(R.id.title)
    val image by bind<ImageView>(R.id.image)
    val score by bind<TextView>(R.id.score)
    val director by bind<TextView>(R.id.director)
    val actors by bind<TextView>(R.id.actors)
    val votecount by bind<TextView>(R.id.votecount)
}
