/*
 * Holds the settings for an HTTP request: the method code, a JSON flag, whether to add referer and
 * host headers, and optional lists of header and post-data pairs. writeToParcel and
 * Creator.createFromParcel must walk the fields in the same order. Booleans are stored as ints,
 * and each nullable list is preceded by a presence flag.
 */
package com.ixtalix.btgo.feature.search.bean

import android.os.Parcel
import android.os.Parcelable
import com.ixtalix.btgo.feature.base.enums.HttpMethodEnum
import com.ixtalix.btgo.feature.bean.KeyValuePair

data class HttpConfig(
        // GET, POST, etc., 默认GET
        val method: String = HttpMethodEnum.GET.code,
        // post数据是否json化
        val isJson: Boolean = false,
        // 是否添加referer头
        val addRefererHeader: Boolean = false,
        // 是否添加host头
        val addHostHeader: Boolean = false,
        val headers: List<KeyValuePair>? = null,
        // 形如：a=b&x=y, 或者JSON数据
        val postData: List<KeyValuePair>? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(method)
        // Booleans are written as 1 or 0, and the reader treats any nonzero int as true.
        dest.writeInt(if (isJson) 1 else 0)
        dest.writeInt(if (addRefererHeader) 1 else 0)
        dest.writeInt(if (addHostHeader) 1 else 0)
        // A list is written as flag 1, then its size, then each pair, while null is written as
        // flag 0 alone. An empty list becomes 1, 0, so it stays distinct from null after a round
        // trip.
        if (headers != null) {
            dest.writeInt(1)
            dest.writeInt(headers.size)
            for (item in headers) {
                item.writeToParcel(dest, 0)
            }
        } else {
            dest.writeInt(0)
        }
        if (postData != null) {
            dest.writeInt(1)
            dest.writeInt(postData.size)
            for (item in postData) {
                item.writeToParcel(dest, 0)
            }
        } else {
            dest.writeInt(0)
        }
    }

    class Creator : Parcelable.Creator<HttpConfig> {
        override fun createFromParcel(source: Parcel): HttpConfig {
            // writeToParcel always writes a non-null method, so the assertion holds for parcels it
            // produced.
            val method = source.readString()!!
            val isJson = source.readInt() != 0
            val addRefererHeader = source.readInt() != 0
            val addHostHeader = source.readInt() != 0
            var headers: List<KeyValuePair>? = null
            // Reads the presence flag first, and only when it is nonzero are the size and that
            // many pairs consumed.
            if (source.readInt() != 0) {
                val size = source.readInt()
                headers = ArrayList(size)
                for (i in 0 until size) {
                    headers.add(KeyValuePair.CREATOR.createFromParcel(source))
                }
            }
            var postData: List<KeyValuePair>? = null
            if (source.readInt() != 0) {
                val size = source.readInt()
                postData = ArrayList(size)
                for (i in 0 until size) {
                    postData.add(KeyValuePair.CREATOR.createFromParcel(source))
                }
            }
            return HttpConfig(method, isJson, addRefererHeader, addHostHeader, headers, postData)
        }

        override fun newArray(size: Int): Array<HttpConfig?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HttpConfig> = Creator()
    }
}
