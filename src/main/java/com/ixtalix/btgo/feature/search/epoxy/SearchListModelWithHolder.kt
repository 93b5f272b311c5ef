/*
 * Renders one SearchResult into a Holder row: bind fills the image, title and subtitle and sets a
 * debounced row click that goes to the callbacks, and unbind clears that click.
 */
package com.ixtalix.btgo.feature.search.epoxy

import android.text.Html
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.bumptech.glide.Glide
import com.ixtalix.btgo.feature.search.bean.SearchResult
import com.ixtalix.btgo.util.clickWithDebounce

@EpoxyModelClass
abstract class SearchListModelWithHolder : EpoxyModelWithHolder<Holder>() {

    @EpoxyAttribute
    var searchResult: SearchResult? = null

    /**
     * Left out of the model hash, so a new callbacks object alone does not make Epoxy treat the
     * model as changed.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var callbacks: SearchListEpoxyController.AdapterCallbacks? = null

    override fun bind(holder: Holder) {
        // Without a searchResult nothing is bound, so a reused holder keeps its earlier views and
        // listener.
        searchResult?.run {
            // All fine-grained control over views happens here
            image?.run {
                // An empty image string hides the view just as null does, so Glide is only asked
                // to load non-empty values.
                if (isNotEmpty()) {
                    holder.image.visibility = View.VISIBLE
                    Glide.with(holder.image).load(this).into(holder.image)
                } else {
                    holder.image.visibility = View.GONE
                }

            } ?: run {
                holder.image.visibility = View.GONE
            }

            holder.title.text = title

            // The subtitle is parsed as HTML, so tags in it are rendered rather than shown as
            // text.
            if (subTitle.isNullOrEmpty()) {
                holder.sub_title.visibility = View.GONE
            } else {
                holder.sub_title.visibility = View.VISIBLE

                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    // FROM_HTML_MODE_LEGACY is the behaviour that was used for versions below android N
                    // we are using this flag to give a consistent behaviour
                    holder.sub_title.text = Html.fromHtml(subTitle, Html.FROM_HTML_MODE_LEGACY)
                } else {
                    holder.sub_title.text = Html.fromHtml(subTitle)
                }
            }

            // Set on every bind, replacing the reused row's earlier listener, and callbacks is
            // read when the click happens.
            holder.root_layout.clickWithDebounce {
                callbacks?.onItemClicked(this)
            }
        }
    }

    override fun unbind(holder: Holder) {
        // Clear listener to prevent leaking listener and holder
        holder.root_layout.setOnClickListener(null)
        super.unbind(holder)
    }
}
