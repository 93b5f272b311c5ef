/*
 * Data access for name/value config rows. It covers bulk upsert, wiping the table, listing all
 * rows, and lookup by name, either once or as observable LiveData.
 */
package com.ixtalix.btgo.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ixtalix.btgo.database.model.Config

@Dao
interface ConfigDao {
    /**
     * A name that is already stored replaces the old row, since name is the table's primary key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(list: List<Config>)

    @Query("DELETE FROM table_config")
    fun clear()

    @Query("SELECT * FROM table_config")
    fun list(): List<Config>

    /**
     * Emits again whenever table_config changes, and emits null while no row matches.
     */
    @Query("SELECT * FROM table_config WHERE name = :key")
    fun getConfigByKeyLiveData(key: String): LiveData<Config?>

    /**
     * Null when no row has this name.
     */
    @Query("SELECT * FROM table_config WHERE name = :key")
    fun getConfigByKey(key: String): Config?
}
