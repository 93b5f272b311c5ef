/*
 * Config row stored in table_config, keyed by name, filled by Gson from paramKey/paramValue and
 * passable through Parcels.
 */
package com.ixtalix.btgo.database.model

import android.os.Parcelable
import androidx.room.Entity
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Entity(tableName = "table_config", primaryKeys = ["name"])
@Parcelize
data class Config(
    @SerializedName("paramKey")
    var name: String,
    @SerializedName("paramValue")
    var value: String
) : Parcelable
