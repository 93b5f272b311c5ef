/*
 * Holds one movie entry as nullable text fields and is parcelable, so it can be written into a
 * Bundle.
 */
package com.ixtalix.btgo.feature.home.douban

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class DoubanListItem(
    val title: String?,
    val image: String?,
    val link: String?,
    val score: String?,
    val star: String?,
    val release: String?,
    val duration: String?,
    val region: String?,
    val director: String?,
    val actors: String?,
    val votecount: String?
) : Parcelable
