/*
 * Wraps the user-related network calls and keeps the local Room database and the session in step
 * with their results. Each network method switches to the IO dispatcher, runs the call through
 * safeApiCall1 and returns the Resource it yields. Successful login, registration and user-info
 * results go to loginSuccess or infoSuccess. Those write the user, and for user info also the
 * config list, inside a Room transaction and store the token or user id in sessionManager. getSelf
 * and getSelfLiveData read the user back by the session's login user id, so they find a row only
 * after one of those writes.
 */
package com.ixtalix.btgo.repository

import androidx.lifecycle.LiveData
import androidx.room.withTransaction
import com.blankj.utilcode.util.AppUtils
import com.ixtalix.btgo.BtgoApplication
import com.ixtalix.btgo.database.AppDatabase
import com.ixtalix.btgo.database.model.User
import com.ixtalix.btgo.network.MyApi
import com.ixtalix.btgo.network.Resource
import com.ixtalix.btgo.network.param.DeviceIdParam
import com.ixtalix.btgo.network.param.LoginParam
import com.ixtalix.btgo.network.param.RegisterByEmailParam
import com.ixtalix.btgo.network.param.ResetPasswordByEmailParam
import com.ixtalix.btgo.network.param.SendResetPasswordEmailParam
import com.ixtalix.btgo.network.param.VersionParam
import com.ixtalix.btgo.network.response.LoginResponse
import com.ixtalix.btgo.network.response.UserInfo
import com.ixtalix.btgo.network.response.VersionInfo
import com.ixtalix.btgo.util.UUIDUtil
import com.ixtalix.btgo.util.safeApiCall1
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * @description 用户仓库
 */
class UserRepository(private val api: MyApi, private val db: AppDatabase, val sessionManager: SessionManager) {


    suspend fun userInfo(): Resource<UserInfo> {
        return withContext(Dispatchers.IO) {
            val account = safeApiCall1 { api.userInfo(DeviceIdParam(UUIDUtil.get())) }
            if (account is Resource.Success) {
                // The payload is stored before the same Resource is returned to the caller.
                infoSuccess(account.data)
            }
            account
        }
    }

    suspend fun getVersion(): Resource<VersionInfo> {
        return  withContext(Dispatchers.IO) {
            safeApiCall1 { api.getVersion(VersionParam(AppUtils.getAppVersionCode(), BtgoApplication.INSTANCE.channel)) }
        }
    }

    suspend fun login(loginParam: LoginParam): Resource<LoginResponse> {
        return withContext(Dispatchers.IO) {
            val account = safeApiCall1 { api.login(loginParam) }
            if (account !is Resource.Success) {
                return@withContext account
            }
            // A Success whose data is null is turned into an Error, so this method does not return
            // a Success without a LoginResponse.
            account.data?.run {
                loginSuccess(this)
                account
            } ?: Resource.Error(Exception("登录错误"))
        }
    }


    suspend fun registerByEmail(param: RegisterByEmailParam): Resource<LoginResponse> {
        return withContext(Dispatchers.IO) {
            val account = safeApiCall1 { api.registerByEmail(param) }
            if (account !is Resource.Success) {
                return@withContext account
            }
            account.data?.run {
                loginSuccess(this)
                account
            } ?: Resource.Error(Exception("登录错误"))
        }
    }

    private suspend fun loginSuccess(loginResponse: LoginResponse?) {
        if (loginResponse == null) return
        // The session gets the token and user id before the user row is inserted.
        sessionManager.setTokenAndUserId(loginResponse.token, loginResponse.userInfo.user!!.userId)
        db.withTransaction {
            db.userDao().insert(listOf(loginResponse.userInfo.user!!))
        }
    }

    private suspend fun infoSuccess(info: UserInfo?) {
        if (info == null)
            return
        info.user?.run {
            // The user and config rows are committed together, and the user id is set on the
            // session only after that commit.
            db.withTransaction {
                db.userDao().insert(listOf(this))
                db.configDao().insert(info.configList)
            }
            sessionManager.setUserId(userId)
        }

        // If the info also carries a login response, its token and user are stored after the
        // info's own user write.
        info.loginResponse?.also {
            loginSuccess(it)
        }
    }

    suspend fun sendEmailCode(param: SendResetPasswordEmailParam): Resource<Unit> {
        return withContext(Dispatchers.IO) {
            safeApiCall1 { api.sendResetPasswordEmail(param) }
        }
    }

    suspend fun forgotPasswordByEmail(param: ResetPasswordByEmailParam): Resource<Any> {
        return withContext(Dispatchers.IO) {
            safeApiCall1 { api.resetPasswordByEmail(param) }
        }
    }

    suspend fun getSelf(): User? {
        // Returns null when no row exists for the session's current user id.
        return db.userDao().getUserById(sessionManager.getLoginUserId())
    }

    fun getSelfLiveData(): LiveData<User?> {
        return db.userDao().getUserByIdLiveData(sessionManager.getLoginUserId())
    }

}
