/*
 * A key and value pair, either of which may be null, passed between screens as a Parcelable. Both
 * are written and read back in the same order, key then value.
 */
package com.ixtalix.btgo.feature.bean

import android.os.Parcel
import android.os.Parcelable

data class KeyValuePair(val key: String?, val value: String?) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(value)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<KeyValuePair> {
        override fun createFromParcel(parcel: Parcel): KeyValuePair =
            KeyValuePair(parcel.readString(), parcel.readString())

        override fun newArray(size: Int): Array<KeyValuePair?> = arrayOfNulls(size)
    }
}
