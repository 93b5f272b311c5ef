/*
 * Holds the reply to a payment request (order number, QR code text, price and pay type) and makes
 * it Parcelable so it can be passed between Android components.
 */
package com.ixtalix.btgo.feature.pay

import android.os.Parcel
import android.os.Parcelable

data class QrCodePayResponse(
    val orderNo: String,
    val qrcode: String,
    val price: Int,
    val payType: Int
) : Parcelable {
    /**
     * Reads the fields in the same order that writeToParcel writes them, and a null string in the
     * parcel makes the !! throw.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(orderNo)
        parcel.writeString(qrcode)
        parcel.writeInt(price)
        parcel.writeInt(payType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<QrCodePayResponse> {
        override fun createFromParcel(parcel: Parcel): QrCodePayResponse {
            return QrCodePayResponse(parcel)
        }

        override fun newArray(size: Int): Array<QrCodePayResponse?> {
            return arrayOfNulls(size)
        }
    }

}
