/*
 * Fills one ad row: Glide loads the icon, the text fields show name and summary, and the tip label
 * and its colour depend on whether the ad is installed.
 */
package com.ixtalix.btgo.feature.ad.epoxy

import androidx.core.content.ContextCompat

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.bumptech.glide.Glide
import com.ixtalix.btgo.R
import com.ixtalix.btgo.feature.bean.Ad
import com.ixtalix.btgo.util.clickWithDebounce

@EpoxyModelClass(layout = R.layout.layout_epoxy_ad)
abstract class AdModel: EpoxyModelWithHolder<Holder>() {

    @EpoxyAttribute
    var ad: Ad? = null

    /**
     * hash = false leaves the callbacks out of Epoxy's change check, so a new listener alone won't
     * rebind.
     */
    @EpoxyAttribute(hash = false)
    var callbacks: AdEpoxyController.AdapterCallbacks? = null

    override fun bind(holder: Holder) {
        // A null ad leaves the views as they are.
        ad?.let { ad ->
            Glide.with(holder.logo.context)
                .load(ad.icon)
                .into(holder.logo)
            holder.title.text = ad.name
            holder.summary.text = ad.summary
            if (ad.installed) {
                holder.tips.text = "已领取"
                holder.tips.setTextColor(ContextCompat.getColor(holder.cardview.context, R.color.color_green))
            } else {
                // The label for ads not yet installed includes ad.point.
                holder.tips.text = "安装即获${ad.point}次下载机会"
                holder.tips.setTextColor(ContextCompat.getColor(holder.cardview.context, R.color.color_primary))
            }
            holder.cardview.clickWithDebounce { callbacks?.onItemClicked(ad) }
        }
    }

    override fun unbind(holder: Holder) {
        // Clearing the listener keeps a recycled card from reporting the old ad.
        holder.cardview.setOnClickListener(null)
        super.unbind(holder)
    }

}
