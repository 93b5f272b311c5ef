/*
 * Data access for cached users: upsert by userId, wipe, full list or paged source, lookup by id as
 * a suspend call or LiveData, and a bulk free-count update.
 */
package com.ixtalix.btgo.database.dao

import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ixtalix.btgo.database.model.User

@Dao
interface UserDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(userList: List<User>)

    @Query("DELETE FROM table_user")
    fun clear()

    @Query("SELECT * FROM table_user")
    fun listAll(): List<User>

    /**
     * Gives a paging source rather than a list, for feeding a paged adapter.
     */
    @Query("SELECT * FROM table_user")
    fun findAll(): DataSource.Factory<Int, User>

    /**
     * Must be called from a coroutine; returns null when no row has this id.
     */
    @Query("SELECT * FROM table_user WHERE userId = :userId LIMIT 1")
    suspend fun getUserById(userId: Long): User?

    @Query("SELECT * FROM table_user WHERE userId = :userId LIMIT 1")
    fun getUserByIdLiveData(userId: Long): LiveData<User?>

    /**
     * Has no WHERE clause, so every stored user gets this free count.
     */
    @Query("UPDATE table_user SET userFreeCount = :freeCount")
    fun updateFreeCount(freeCount: Int)
}
