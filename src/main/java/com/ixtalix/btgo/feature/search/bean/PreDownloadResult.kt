/*
 * Holds an action code, a recharge flag, an optional free count and a message, and moves them
 * through an Android Parcel in one fixed field order.
 */
package com.ixtalix.btgo.feature.search.bean

import android.os.Parcel
import android.os.Parcelable

data class PreDownloadResult(val actionType: Int, val needRecharge: Boolean, val freeCount: Int?, val msg: String?) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readInt().let { if (it != 0) parcel.readInt() else null },
        parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(actionType)
        parcel.writeInt(if (needRecharge) 1 else 0)

        // The nullable count is written as a flag plus a value: a count of 3 writes 1 then 3,
        // while null writes only 0.
        if (freeCount != null) {
            parcel.writeInt(1)
            parcel.writeInt(freeCount)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(msg)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PreDownloadResult> {
        override fun createFromParcel(parcel: Parcel): PreDownloadResult {
            return PreDownloadResult(parcel)
        }

        override fun newArray(size: Int): Array<PreDownloadResult?> {
            return arrayOfNulls(size)
        }
    }
}
