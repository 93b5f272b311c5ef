/*
 * Turns each login request into an observable stream that emits a loading state and then the
 * repository's login result, each wrapped in an Event.
 */
package com.ixtalix.btgo.feature.auth.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.liveData
import com.ixtalix.btgo.feature.base.BaseViewModel
import com.ixtalix.btgo.network.Resource
import com.ixtalix.btgo.network.param.LoginParam
import com.ixtalix.btgo.network.response.LoginResponse
import com.ixtalix.btgo.repository.ConfigRepository
import com.ixtalix.btgo.repository.UserRepository
import com.ixtalix.btgo.util.Event

class LoginViewModel(
        userRepository: UserRepository,
        configRepository: ConfigRepository
) : BaseViewModel(userRepository, configRepository) {
    private val _loginTrigger = MutableLiveData<LoginParam>()
    /**
     * switchMap drops the previous inner liveData whenever a new param arrives, so observers see
     * only the latest attempt's states; the liveData builder runs the suspending login inside a
     * coroutine.
     */
    val loginResourceEventLiveData: LiveData<Event<Resource<LoginResponse>>> = Transformations.switchMap(_loginTrigger) {
        liveData {
            emit(Event(Resource.Loading))
            emit(Event(userRepository.login(it)))
        }
    }

    fun login(mobile: String, password: String) {
        // Assigning value uses setValue, which must be called on the main thread.
        _loginTrigger.value = LoginParam(mobile, password)
    }
}
