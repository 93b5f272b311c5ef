/*
 * Converts nullable Date to and from epoch-millisecond Long so Room can store Date fields; null
 * maps to null both ways.
 */
package com.ixtalix.btgo.database.converter

import androidx.room.TypeConverter
import java.util.Date

class MyConverter {

    @TypeConverter
    fun fromTimestamp(value: Long?): Date? {
        return if (value == null) null else Date(value)
    }

    @TypeConverter
    fun dateToTimestamp(date: Date?): Long? {
        return if (date != null) date.time else null
    }
}
