/*
 * Carries one search result, made of an optional parse response plus title, subtitle, link, image
 * and html strings, through an Android Parcel. The Parcel constructor must read fields in the same
 * order that writeToParcel writes them. The nested response is preceded by an int flag: 1 means
 * its fields follow and 0 means null.
 */
package com.ixtalix.btgo.feature.search.bean

import android.os.Parcel
import android.os.Parcelable

data class SearchListItem(val urlParseResponse: UrlParseResponse? = null,
                          val title: String? = null,
                          val subTitle: String? = null,
                          val link: String? = null,
                          val image: String? = null,
                          val html: String? = null) : Parcelable {
    /**
     * Reads in exactly the order writeToParcel writes, so reordering either side shifts every
     * later string into the wrong field.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) UrlParseResponse.CREATOR.createFromParcel(parcel) else null,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            // The flag lets the reader decide whether to call UrlParseResponse.CREATOR or skip
            // straight to the strings.
            if(urlParseResponse != null) {
                writeInt(1)
                urlParseResponse.writeToParcel(this, 0)
            } else {
                writeInt(0)
            }
            writeString(title)
            writeString(subTitle)
            writeString(link)
            writeString(image)
            writeString(html)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the Android framework can find it when it rebuilds instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<SearchListItem> {
        override fun createFromParcel(parcel: Parcel): SearchListItem {
            return SearchListItem(parcel)
        }

        override fun newArray(size: Int): Array<SearchListItem?> {
            return arrayOfNulls(size)
        }
    }
}
