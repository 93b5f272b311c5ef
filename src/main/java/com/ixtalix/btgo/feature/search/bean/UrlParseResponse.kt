/*
 * Holds the parse settings for a URL and flattens them into a Parcel. These are the originating
 * param, the target URL, a mobile flag, a timeout, optional HTTP configs and selectors for list
 * and detail pages, and optional string extras. writeToParcel and the Parcel constructor mirror
 * each other field by field. Each nullable config and the extras map is led by an int presence
 * flag.
 */
package com.ixtalix.btgo.feature.search.bean

import android.os.Parcel
import android.os.Parcelable

import com.ixtalix.btgo.network.param.UrlParseParam

data class UrlParseResponse(val param: UrlParseParam,
                            val url: String,
                            val isMobile: Boolean = false,
                            val timeout: Int = 15000,
                            val listHttpConfig: HttpConfig?,
                            val detailHttpConfig: HttpConfig?,
                            val listSelector: String? = "html",
                            val detailSelector: String? = "html",
                            val extras: Map<String, String>?) :
    Parcelable {
    /**
     * The defaults, such as the 15000 timeout and the "html" selectors, apply only to direct
     * construction. Here every value comes from the parcel, so a null selector that was written
     * stays null.
     */
    constructor(parcel: Parcel) : this(
        UrlParseParam.CREATOR.createFromParcel(parcel),
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readInt(),
        parcel.readInt().takeIf { it != 0 }?.let { HttpConfig.CREATOR.createFromParcel(parcel) },
        parcel.readInt().takeIf { it != 0 }?.let { HttpConfig.CREATOR.createFromParcel(parcel) },
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().takeIf { it != 0 }?.let {
            // presence flag is followed by the entry count
            val size = parcel.readInt()
            val map = mutableMapOf<String?, String?>()
            repeat(size) {
                map[parcel.readString()] = parcel.readString()
            }
            @Suppress("UNCHECKED_CAST")
            map as Map<String, String>
        }) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            // param is written first with no presence flag because it is non-null.
            param.writeToParcel(this, 0)
            writeString(url)
            writeInt(if (isMobile) 1 else 0)
            writeInt(timeout)
            if(listHttpConfig != null) {
                writeInt(1)
                listHttpConfig.writeToParcel(this, 0)
            } else {
                writeInt(0)
            }
            if(detailHttpConfig != null) {
                writeInt(1)
                detailHttpConfig.writeToParcel(this, 0)
            } else {
                writeInt(0)
            }
            writeString(listSelector)
            writeString(detailSelector)
            if(extras != null) {
                writeInt(1)
                // The count tells the reader how many pairs to loop over. For example, two extras
                // write 1, then 2, then key, value, key, value.
                writeInt(extras.size)
                extras.forEach {
                    writeString(it.key)
                    writeString(it.value)
                }
            } else {
                writeInt(0)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UrlParseResponse> {
        override fun createFromParcel(parcel: Parcel): UrlParseResponse {
            return UrlParseResponse(parcel)
        }

        override fun newArray(size: Int): Array<UrlParseResponse?> {
            return arrayOfNulls(size)
        }
    }
}
