/*
 * Carries one search engine's configuration as a data class and flattens it into an Android
 * Parcel. writeToParcel and the private Parcel constructor must stay in lockstep, because the
 * constructor reads values back in exactly the order they were written. Nested KeyValuePair lists
 * are handed to KeyValuePair's own writeToParcel and CREATOR. Callers rebuild an instance from a
 * parcel through the CREATOR companion.
 */
package com.ixtalix.btgo.feature.search.bean

import android.os.Parcel
import android.os.Parcelable
import com.ixtalix.btgo.feature.bean.KeyValuePair

/**
 * Boolean flags default to false, except mobile, which defaults to true. These defaults apply only
 * when the class is built directly, since unparceling always supplies every value.
 */
data class Engine(
        val engineType: String?,
        val name: String?,
        val id: String?,
        val index: Int?,
        val listRoot: String?,
        val detailRoot: String?,
        val urlBase: String?,
        val urlTpl: String?,
        val firstPageIndex: Int?,
        val encode: Boolean = false,
        val json: Boolean = false,
        val jsonLocalParse: Boolean = false,
        val mobile: Boolean = true,
        val keywordEncode: Boolean = false,
        val listHeaders: MutableList<KeyValuePair>?,
        val detailHeaders: MutableList<KeyValuePair>?,
        val postList: Boolean = false,
        val postListKeywordParam: String?,
        val postListPageParam: String?,
        val postListOtherParams: MutableList<KeyValuePair>?,
        val postDetail: Boolean = false,
        val postDetailOtherParams: MutableList<KeyValuePair>?
) : Parcelable {
    // Nullable values are preceded by a presence flag; lists then carry their size and elements.
    private constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt().let { if (it != 0) parcel.readInt() else null },
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt().let { if (it != 0) parcel.readInt() else null },
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt().let { if (it == 0) null else (0 until parcel.readInt()).map { _ -> KeyValuePair.CREATOR.createFromParcel(parcel) }.toMutableList() },
            parcel.readInt().let { if (it == 0) null else (0 until parcel.readInt()).map { _ -> KeyValuePair.CREATOR.createFromParcel(parcel) }.toMutableList() },
            parcel.readInt() != 0,
            parcel.readString(),
            parcel.readString(),
            parcel.readInt().let { if (it == 0) null else (0 until parcel.readInt()).map { _ -> KeyValuePair.CREATOR.createFromParcel(parcel) }.toMutableList() },
            parcel.readInt() != 0,
            parcel.readInt().let { if (it == 0) null else (0 until parcel.readInt()).map { _ -> KeyValuePair.CREATOR.createFromParcel(parcel) }.toMutableList() }
    )

    /**
     * Fields go out in declaration order. Any reordering or new field must be mirrored in the
     * private constructor, or every later read shifts and values land in the wrong properties.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(engineType)
        parcel.writeString(name)
        parcel.writeString(id)
        // With index = 5 this writes 1 then 5. With null it writes only 0, so the reader skips the
        // second readInt.
        if (index != null) {
            parcel.writeInt(1)
            parcel.writeInt(index)
        } else parcel.writeInt(0)
        // String fields need no presence flag, because writeString accepts null and readString
        // returns it.
        parcel.writeString(listRoot)
        parcel.writeString(detailRoot)
        parcel.writeString(urlBase)
        parcel.writeString(urlTpl)
        if (firstPageIndex != null) {
            parcel.writeInt(1)
            parcel.writeInt(firstPageIndex)
        } else parcel.writeInt(0)
        // Booleans are written as 1 or 0, and the reader treats any nonzero value as true.
        parcel.writeInt(if (encode) 1 else 0)
        parcel.writeInt(if (json) 1 else 0)
        parcel.writeInt(if (jsonLocalParse) 1 else 0)
        parcel.writeInt(if (mobile) 1 else 0)
        parcel.writeInt(if (keywordEncode) 1 else 0)
        // An empty list writes 1 then 0 and is read back as an empty mutable list, not as null.
        if (listHeaders != null) {
            parcel.writeInt(1)
            parcel.writeInt(listHeaders.size)
            for (pair in listHeaders) {
                // Nested pairs are written with flags 0 rather than the caller's flags.
                pair.writeToParcel(parcel, 0)
            }
        } else parcel.writeInt(0)
        if (detailHeaders != null) {
            parcel.writeInt(1)
            parcel.writeInt(detailHeaders.size)
            for (pair in detailHeaders) {
                pair.writeToParcel(parcel, 0)
            }
        } else parcel.writeInt(0)
        parcel.writeInt(if (postList) 1 else 0)
        parcel.writeString(postListKeywordParam)
        parcel.writeString(postListPageParam)
        if (postListOtherParams != null) {
            parcel.writeInt(1)
            parcel.writeInt(postListOtherParams.size)
            for (pair in postListOtherParams) {
                pair.writeToParcel(parcel, 0)
            }
        } else parcel.writeInt(0)
        // postDetail sits between postListOtherParams and postDetailOtherParams, matching its
        // position in the constructor's read sequence.
        parcel.writeInt(if (postDetail) 1 else 0)
        if (postDetailOtherParams != null) {
            parcel.writeInt(1)
            parcel.writeInt(postDetailOtherParams.size)
            for (pair in postDetailOtherParams) {
                pair.writeToParcel(parcel, 0)
            }
        } else parcel.writeInt(0)
    }

    /**
     * Returns 0, reporting no special contents for this object.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so the Android framework finds the creator Parcelable
     * requires. Engines also uses it to read nested engines.
     */
    companion object CREATOR : Parcelable.Creator<Engine> {
        override fun createFromParcel(parcel: Parcel): Engine {
            return Engine(parcel)
        }

        /**
         * Every slot starts null and is filled by the caller.
         */
        override fun newArray(size: Int): Array<Engine?> {
            return arrayOfNulls(size)
        }
    }
}
