/*
 * Bundles a parsed URL response with a list of search items and an optional after string. It
 * parcels them in a fixed order: the nested response, the item count, each item, then after.
 */
package com.ixtalix.btgo.feature.search.bean

import android.os.Parcel
import android.os.Parcelable

data class ListParseResponse(
        val urlParseResponse: UrlParseResponse,
        val list: List<SearchListItem>,
        val after: String? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        urlParseResponse.writeToParcel(dest, 0)
        // The count goes before the items so the reader knows how many SearchListItem records to
        // consume before reading after.
        dest.writeInt(list.size)
        list.forEach {
            it.writeToParcel(dest, 0)
        }
        // writeString accepts null, so a missing after reads back as null.
        dest.writeString(after)
    }

    class Creator : Parcelable.Creator<ListParseResponse> {
        override fun createFromParcel(source: Parcel): ListParseResponse {
            val urlParseResponse = UrlParseResponse.CREATOR.createFromParcel(source)
            val s = source.readInt()
            val list = ArrayList<SearchListItem>(s)
            for (i in 0 until s) {
                list.add(SearchListItem.CREATOR.createFromParcel(source))
            }
            val after = source.readString()
            return ListParseResponse(urlParseResponse, list, after)
        }

        override fun newArray(size: Int): Array<ListParseResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ListParseResponse> = Creator()
    }
}
