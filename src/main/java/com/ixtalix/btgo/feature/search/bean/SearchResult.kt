/*
 * Holds the text, link, image and HTML fields of one search list entry as nullable strings and
 * moves them through an Android Parcel.
 */
package com.ixtalix.btgo.feature.search.bean

import android.os.Parcel
import android.os.Parcelable

data class SearchResult(val title: String? = null, val subTitle: String? = null, val link: String? = null, val image: String? = null, val html: String? = null) : Parcelable {
    /**
     * Reads the five strings in the same order writeToParcel writes them, so reordering either
     * side would shift every field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(subTitle)
        parcel.writeString(link)
        parcel.writeString(image)
        parcel.writeString(html)
    }

    /**
     * No file descriptors are written, so this returns zero.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SearchResult> {
        override fun createFromParcel(parcel: Parcel): SearchResult {
            return SearchResult(parcel)
        }

        override fun newArray(size: Int): Array<SearchResult?> {
            return arrayOfNulls(size)
        }
    }
}
