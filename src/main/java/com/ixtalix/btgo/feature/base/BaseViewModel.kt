/*
 * Base for ViewModels, holding the user and config repositories for subclasses and offering a user
 * info fetch. Calling userInfo sets the Unit trigger. switchMap answers with a new liveData block
 * that emits Loading and then the repository result, each wrapped in Event.
 */
package com.ixtalix.btgo.feature.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData

import com.ixtalix.btgo.network.Resource
import com.ixtalix.btgo.network.response.UserInfo
import com.ixtalix.btgo.repository.ConfigRepository
import com.ixtalix.btgo.repository.UserRepository
import com.ixtalix.btgo.util.Event

/**
 * ViewModel的基类
 */
open class BaseViewModel constructor(
    val userRepository: UserRepository,
    val configRepository: ConfigRepository
) : ViewModel() {

    //----------------------------------------------------------------------------------------------------------------
    // Variables: UserInfo -------------------------------------------------------------------------------------------

    private val _userInfoTrigger = MutableLiveData<Unit>()

    /**
     * 获取用户信息的结果事件，先发出加载中，再发出请求结果
     */
    val userInfoResourceEventLiveData = Transformations.switchMap<Unit, Event<Resource<UserInfo>>>(_userInfoTrigger) {
        // A new block per trigger means every userInfo call requests again, and an older block
        // that is still running stops being observed.
        liveData {
            with(Event<Resource<UserInfo>>(Resource.Loading)) {
                emit(this)
            }
            // Suspends until the repository answers.
            val userInfoResource = userRepository.userInfo()
            with(Event(userInfoResource)) {
                emit(this)
            }
        }
    }

    //----------------------------------------------------------------------------------------------------------------
    // Functions -----------------------------------------------------------------------------------------------------

    //---------------------------------------------- UserInfo ------------------------------------------------

    /**
     * 获取用户信息
     */
    fun userInfo() {
        // Must be called on the main thread. Assigning the same Unit value still notifies
        // switchMap, so repeat calls are not ignored.
        _userInfoTrigger.value = Unit
    }
}
