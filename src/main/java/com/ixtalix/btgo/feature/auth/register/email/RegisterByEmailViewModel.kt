/*
 * Starts an email registration and exposes its progress as events. Each registerByEmail call
 * pushes a new parameter object into the trigger. switchMap then runs a fresh liveData block that
 * emits Loading and then the repository result, and only the newest block is observed.
 */
package com.ixtalix.btgo.feature.auth.register.email

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.liveData

import com.ixtalix.btgo.feature.base.BaseViewModel
import com.ixtalix.btgo.network.Resource
import com.ixtalix.btgo.network.param.RegisterByEmailParam
import com.ixtalix.btgo.network.response.LoginResponse
import com.ixtalix.btgo.repository.ConfigRepository
import com.ixtalix.btgo.repository.UserRepository
import com.ixtalix.btgo.util.Event
import com.ixtalix.btgo.util.UUIDUtil

/**
 * 使用Email注册
 */
class RegisterByEmailViewModel constructor(
    userRepository: UserRepository,
    configRepository: ConfigRepository
) : BaseViewModel(userRepository, configRepository) {

    //----------------------------------------------------------------------------------------------------------------
    // Variables: Register -------------------------------------------------------------------------------------------

    private val _registerTrigger = MutableLiveData<RegisterByEmailParam>()

    /**
     * 注册的结果事件，先发出加载中，再发出请求结果
     */
    val registerResourceEventLiveData = Transformations.switchMap<RegisterByEmailParam, Event<Resource<LoginResponse>>>(_registerTrigger) { registerByEmailParam ->
        liveData {
            // Loading goes out before the suspending call so the screen can show progress. The
            // type argument widens Resource.Loading to Resource<LoginResponse>.
            with(Event<Resource<LoginResponse>>(Resource.Loading)) {
                emit(this)
            }
            // This is emitted only after registerByEmail returns. If a newer trigger arrived in
            // the meantime, switchMap no longer observes this block.
            with(Event(userRepository.registerByEmail(registerByEmailParam))) {
                emit(this)
            }
        }
    }

    //----------------------------------------------------------------------------------------------------------------
    // Functions ------------------------------------------------------------------------------------------------------

    //---------------------------------------------- Register ---------------------------------------------

    /**
     * 使用Email注册
     *
     * @param email 登录的用户邮箱
     * @param password 登录的用户密码
     *
     */
    fun registerByEmail(
        email: String,
        password: String
    ) {
        // Setting value must happen on the main thread. Every call triggers a new request, with a
        // device id from UUIDUtil.
        _registerTrigger.value = RegisterByEmailParam(
            email = email,
            password = password,
            deviceId = UUIDUtil.get()
        )
    }
}
