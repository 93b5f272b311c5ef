/*
 * Epoxy model for one Douban row: annotation processing generates DoubanListModelWithHolder_ with
 * setters for both attributes, bind copies listItem into the Holder's views, and unbind clears the
 * click listener.
 */
package com.ixtalix.btgo.feature.home.douban.epoxy

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.bumptech.glide.Glide
import com.ixtalix.btgo.feature.home.douban.DoubanListItem
import com.ixtalix.btgo.util.clickWithDebounce

@EpoxyModelClass
abstract class DoubanListModelWithHolder : EpoxyModelWithHolder<Holder>() {

    @EpoxyAttribute
    var listItem: DoubanListItem? = null

    @EpoxyAttribute
    var callbacks: DoubanListEpoxyController.AdapterCallbacks? = null

    override fun bind(holder: Holder) {
        // With a null listItem nothing is bound, so recycled views keep the previous row's
        // content.
        listItem?.let {
            holder.title.text = it.title
            holder.score.text = it.score
            holder.director.text = it.director
            holder.actors.text = it.actors
            holder.votecount.text = it.votecount

            val image = it.image
            // Glide loads only a non-blank URL; otherwise the ImageView is left untouched.
            if (!image.isNullOrBlank()) {
                Glide.with(holder.image)
                        .load(image)
                        .into(holder.image)
            }

            // Here it is the bound listItem, and callbacks is read when the click happens.
            holder.root_layout.clickWithDebounce { callbacks?.onItemClicked(it) }
        }
    }

    override fun unbind(holder: Holder) {

        // Clearing the listener on recycle drops this row's item and callbacks from the view.
        holder.root_layout.setOnClickListener(null)

        super.unbind(holder)
    }
}
