/*
 * Renders one purchasable package as a card in an Epoxy list. It shows the package's name and
 * price, and highlights the card when it matches the selected package. Clicks are debounced and
 * reported through the controller's callbacks, and unbind removes the listener.
 */
package com.ixtalix.btgo.feature.pay.epoxy

import androidx.core.content.ContextCompat
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.ixtalix.btgo.R
import com.ixtalix.btgo.feature.bean.VipPackage
import com.ixtalix.btgo.util.clickWithDebounce

abstract class PackageModel : EpoxyModelWithHolder<Holder>() {

  @EpoxyAttribute
  var vipPackage: VipPackage? = null

  @EpoxyAttribute
  var packageCount: Int = 1

  @EpoxyAttribute
  var selectedPackage: VipPackage? = null

  @EpoxyAttribute
  var callbacks: PackageEpoxyController.AdapterCallbacks? = null


  override fun bind(holder: Holder) {

    val whiteColor = ContextCompat.getColor(holder.cardview.context, R.color.white)
    val blueColor = ContextCompat.getColor(holder.cardview.context, R.color.color_blue)
    val blackColor2 = ContextCompat.getColor(holder.cardview.context, R.color.color_gray_8)
    val blackColor = ContextCompat.getColor(holder.cardview.context, R.color.color_gray_5)

    vipPackage?.run {
      holder.name.text = name
      // Divides by 100 and truncates, so a price of 1990 shows as 19元.
      holder.price.text = "${(price / 100).toInt()}元"
    }

    // Resets to the unselected colours first, since a recycled holder may still carry the
    // highlight from an earlier bind.
    holder.cardview.setCardBackgroundColor(whiteColor)
    holder.name.setTextColor(blackColor)
    holder.price.setTextColor(blackColor2)

    // Highlight the card of the currently selected package
    selectedPackage?.run {
      // Packages are matched by id, not by object identity.
      if (id == vipPackage!!.id) {
        holder.cardview.setCardBackgroundColor(blueColor)
        holder.name.setTextColor(whiteColor)
        holder.price.setTextColor(whiteColor)

      }

    }

    holder.cardview.clickWithDebounce {
      callbacks?.onItemClicked(vipPackage!!)
    }
  }

  override fun unbind(holder: Holder) {

    // Removes the card's click listener so a recycled view does not call back with this model's
    // package.
    holder.cardview.setOnClickListener(null)

    super.unbind(holder)
  }
}
