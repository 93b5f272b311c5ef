/*
 * Holds a promotion summary of two counts, a link and text so it can travel through a Parcel, with
 * CREATOR and writeToParcel forming the two halves of that round trip.
 */
package com.ixtalix.btgo.feature.promote

import android.os.Parcel
import android.os.Parcelable

data class PromoteResponse(
    val totalCount: Int,
    val exchangedCount: Int,
    val promoteLink: String,
    val promoteText: String
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<PromoteResponse> {
        /**
         * Fields are read in the same order writeToParcel writes them; changing one order without
         * the other mixes up the values.
         */
        override fun createFromParcel(parcel: Parcel): PromoteResponse {
            return PromoteResponse(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString() as String,
                parcel.readString() as String
            )
        }

        override fun newArray(size: Int): Array<PromoteResponse?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(totalCount)
        parcel.writeInt(exchangedCount)
        parcel.writeString(promoteLink)
        parcel.writeString(promoteText)
    }
}
