/*
 * Bundles the home-screen and search engine lists into one Parcelable, writing each list as a
 * presence flag, a count and its engines in order, each through Engine's own writeToParcel. The
 * private constructor reads them back in the same order through Engine.CREATOR, so the list order
 * and format must match in both methods.
 */
package com.ixtalix.btgo.feature.search.bean

import android.os.Parcel
import android.os.Parcelable

data class Engines(
        val homeEngines: MutableList<Engine>?,
        val searchEngines: MutableList<Engine>?
) : Parcelable {
    // Each list is preceded by a presence flag, then its size and elements.
    private constructor(parcel: Parcel) : this(
            parcel.readInt().let { if (it == 0) null else (0 until parcel.readInt()).map { _ -> Engine.CREATOR.createFromParcel(parcel) }.toMutableList() },
            parcel.readInt().let { if (it == 0) null else (0 until parcel.readInt()).map { _ -> Engine.CREATOR.createFromParcel(parcel) }.toMutableList() }
    )

    /**
     * With two home engines and null searchEngines, this writes 1, 2, engine, engine, then 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (homeEngines != null) {
            parcel.writeInt(1)
            parcel.writeInt(homeEngines.size)
            for (engine in homeEngines) {
                engine.writeToParcel(parcel, 0)
            }
        } else parcel.writeInt(0)
        if (searchEngines != null) {
            parcel.writeInt(1)
            parcel.writeInt(searchEngines.size)
            for (engine in searchEngines) {
                engine.writeToParcel(parcel, 0)
            }
        } else parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Engines> {
        override fun createFromParcel(parcel: Parcel): Engines {
            return Engines(parcel)
        }

        override fun newArray(size: Int): Array<Engines?> {
            return arrayOfNulls(size)
        }
    }
}
