/*
 * A Parcelable pair of a long value and a double score, written and read field by field.
 */
package com.ixtalix.btgo.feature.base.paged_list

import android.os.Parcel
import android.os.Parcelable

data class ScoredEntry(
        var value: Long,
        var score: Double
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes value then score, and Creator must read them back in this same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(value)
        dest.writeDouble(score)
    }

    class Creator : Parcelable.Creator<ScoredEntry> {
        override fun createFromParcel(source: Parcel): ScoredEntry {
            val v = source.readLong()
            val s = source.readDouble()
            return ScoredEntry(v, s)
        }

        override fun newArray(size: Int): Array<ScoredEntry?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android needs to find the Parcelable
         * creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ScoredEntry> = Creator()
    }


}
