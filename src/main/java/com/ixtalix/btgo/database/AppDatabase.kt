/*
 * Room database holding the user and config tables. Date columns go through MyConverter, and
 * callers reach the tables only through the two DAOs below.
 */
package com.ixtalix.btgo.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.ixtalix.btgo.BuildConfig
import com.ixtalix.btgo.database.converter.MyConverter
import com.ixtalix.btgo.database.dao.ConfigDao
import com.ixtalix.btgo.database.dao.UserDao
import com.ixtalix.btgo.database.model.Config
import com.ixtalix.btgo.database.model.User

/**
 * The schema version is the build's version code, so every new build raises the database version
 * even when no entity changed.
 */
@Database(
    entities = [User::class, Config::class],
    version = BuildConfig.VERSION_CODE,
    exportSchema = true
)
@TypeConverters(MyConverter::class)
abstract class AppDatabase : RoomDatabase() {
    abstract fun userDao(): UserDao
    abstract fun configDao(): ConfigDao
}
