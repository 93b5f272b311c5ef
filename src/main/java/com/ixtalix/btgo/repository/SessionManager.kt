package com.ixtalix.btgo.repository

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.ixtalix.btgo.database.AppDatabase
import com.ixtalix.btgo.database.model.User

/**
 * Keeps the session token and the current user id across restarts; userLiveData follows the stored
 * row of whichever user id the session holds.
 */
class SessionManager(context: Context, private val db: AppDatabase) {

    private val sp = context.getSharedPreferences("session", Context.MODE_PRIVATE)

    private val userIdLiveData = MutableLiveData(getLoginUserId())

    val userLiveData: LiveData<User?> = Transformations.switchMap(userIdLiveData) {
        db.userDao().getUserByIdLiveData(it)
    }

    fun getToken(): String? = sp.getString(KEY_TOKEN, null)

    fun getLoginUserId(): Long = sp.getLong(KEY_USER_ID, NO_USER)

    val loginUserId: Long
        @JvmName("loginUserId") get() = getLoginUserId()

    fun setTokenAndUserId(token: String, userId: Long) {
        sp.edit().putString(KEY_TOKEN, token).putLong(KEY_USER_ID, userId).commit()
        userIdLiveData.postValue(userId)
    }

    fun setUserId(userId: Long) {
        sp.edit().putLong(KEY_USER_ID, userId).commit()
        userIdLiveData.postValue(userId)
    }

    /** Forgets the token and the user id; the stored user rows stay until the next user info. */
    fun logout() {
        sp.edit().remove(KEY_TOKEN).remove(KEY_USER_ID).commit()
        userIdLiveData.postValue(NO_USER)
    }

    companion object {
        private const val KEY_TOKEN = "token"
        private const val KEY_USER_ID = "user_id"
        const val NO_USER = -1L
    }
}
