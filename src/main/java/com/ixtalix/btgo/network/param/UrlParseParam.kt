/*
 * Carries an engine id, a keyword, an optional page and optional string extras through an Android
 * Parcel. writeToParcel and Creator.createFromParcel must keep the same order: two strings, the
 * nullable page, a flag int, and then, only when the flag is 1, a size followed by key/value
 * pairs.
 */
package com.ixtalix.btgo.network.param

import android.os.Parcel
import android.os.Parcelable

import java.util.LinkedHashMap

data class UrlParseParam(val engineId: String,
                         val keyword: String,
                         val page: String? = null,
                         val extras: Map<String, String>? = null) : Parcelable {

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    with(parcel) {
      writeString(engineId)
      writeString(keyword)
      writeString(page)
      // A 0 flag marks null extras; an empty map writes 1 then size 0, so it reads back as an
      // empty map rather than null.
      extras?.let {
        writeInt(1)
        writeInt(it.size)
        it.forEach { (key, value) ->
          writeString(key)
          writeString(value)
        }
      } ?: writeInt(0)
    }
  }

  override fun describeContents(): Int = 0

  class Creator : Parcelable.Creator<UrlParseParam> {
    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(parcel: Parcel): UrlParseParam {
      return with(parcel) {
        // The !! throws if a null string was written here.
        val engineId = readString()!!
        val keyword = readString()!!
        val page = readString()
        val nullFlag = readInt() != 0 //true -> map not null;false -> map null
        val m = if (nullFlag) {
          val size = readInt()
          LinkedHashMap<String?, String?>(size).also { map ->
            repeat(size) {
              // Reads the key before the value, matching the write order.
              map[readString()] = readString()
            }
          }
        } else {
          null
        }
        UrlParseParam(engineId, keyword, page, m as Map<String, String>?)
      }
    }

    override fun newArray(size: Int): Array<UrlParseParam?> = arrayOfNulls(size)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<UrlParseParam> = Creator()
  }
}
