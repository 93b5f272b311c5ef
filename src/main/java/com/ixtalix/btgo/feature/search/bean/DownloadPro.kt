/*
 * Holds an enable flag and four strings, written to and rebuilt from an Android Parcel.
 */
package com.ixtalix.btgo.feature.search.bean

import android.os.Parcel
import android.os.Parcelable

data class DownloadPro(
    val enable: Boolean = false,
    val appName: String = "",
    val packageName: String = "",
    val activityName: String = "",
    val downloadLink: String = "",
) : Parcelable {
    /**
     * Reads fields in the exact order writeToParcel writes them; reordering either side puts
     * values in the wrong properties, and a null string read here throws.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The flag is stored as an int, 1 for true and 0 for false; any nonzero value reads back
        // as true.
        parcel.writeInt(if (enable) 1 else 0)
        parcel.writeString(appName)
        parcel.writeString(packageName)
        parcel.writeString(activityName)
        parcel.writeString(downloadLink)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DownloadPro> {
        override fun createFromParcel(parcel: Parcel): DownloadPro {
            return DownloadPro(parcel)
        }

        override fun newArray(size: Int): Array<DownloadPro?> {
            return arrayOfNulls(size)
        }
    }

}
