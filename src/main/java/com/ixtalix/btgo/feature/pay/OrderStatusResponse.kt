/*
 * Carries an order's integer status and lets it move between Android components by writing it into
 * a Parcel and rebuilding it through the CREATOR companion.
 */
package com.ixtalix.btgo.feature.pay

import android.os.Parcel
import android.os.Parcelable

data class OrderStatusResponse(val status: Int) : Parcelable {
    /**
     * Rebuilds the object from the single int that writeToParcel writes.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(status)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OrderStatusResponse> {
        override fun createFromParcel(parcel: Parcel): OrderStatusResponse {
            return OrderStatusResponse(parcel)
        }

        override fun newArray(size: Int): Array<OrderStatusResponse?> {
            return arrayOfNulls(size)
        }
    }

}
