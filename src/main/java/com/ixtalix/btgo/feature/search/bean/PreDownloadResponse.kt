/*
 * Carries an action type, a recharge flag, an optional free count and an optional message, and
 * parcels them in that order.
 */
package com.ixtalix.btgo.feature.search.bean

import android.os.Parcel
import android.os.Parcelable

data class PreDownloadResponse(
        val actionType: Int,
        val needRecharge: Boolean,
        val freeCount: Int?,
        val msg: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(actionType)
        dest.writeInt(if (needRecharge) 1 else 0)
        // A nullable Int needs a presence flag, so 3 is written as 1, 3 and null is written as
        // just 0.
        if (freeCount != null) {
            dest.writeInt(1)
            dest.writeInt(freeCount)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(msg)
    }

    class Creator : Parcelable.Creator<PreDownloadResponse> {
        override fun createFromParcel(source: Parcel): PreDownloadResponse {
            val actionType = source.readInt()
            val needRecharge = source.readInt() != 0
            // Reads the flag first, and the count itself is read only when the flag is nonzero.
            // This keeps msg aligned, since a null count has no second int.
            val freeCount = if (source.readInt() == 0) null else source.readInt()
            val msg = source.readString()
            return PreDownloadResponse(actionType, needRecharge, freeCount, msg)
        }

        override fun newArray(size: Int): Array<PreDownloadResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PreDownloadResponse> = Creator()
    }
}
