/*
 * Drives a password reset by email: sending a code and submitting email, new password and code
 * each set a trigger that a switchMap turns into a Loading event followed by the repository
 * result. Sending a code also starts a countdown from 60, published in count, which the view can
 * stop.
 */
package com.ixtalix.btgo.feature.auth.forgot.email

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope

import com.ixtalix.btgo.feature.base.BaseViewModel
import com.ixtalix.btgo.network.Resource
import com.ixtalix.btgo.network.param.ResetPasswordByEmailParam
import com.ixtalix.btgo.network.param.SendResetPasswordEmailParam
import com.ixtalix.btgo.repository.ConfigRepository
import com.ixtalix.btgo.repository.UserRepository
import com.ixtalix.btgo.util.Event

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ForgotPasswordByEmailViewModel(
    userRepository: UserRepository,
    configRepository: ConfigRepository
) : BaseViewModel(
    userRepository,
    configRepository
) {
    /**
     * Holds the running countdown so that a new send or stopCounting can cancel it.
     */
    private var job: Job? = null

    private val _forgotPasswordTrigger = MutableLiveData<ResetPasswordByEmailParam>()
    /**
     * When a new param arrives, switchMap stops observing the previous request's LiveData, so only
     * the latest submit's results reach observers.
     */
    val forgotPasswordResourceEventLiveData: LiveData<Event<Resource<Any>>> =
        Transformations.switchMap(_forgotPasswordTrigger) {
            liveData {
                emit(Event(Resource.Loading))
                emit(Event(userRepository.forgotPasswordByEmail(it)))
            }
        }

    private val _sendEmailCodeTrigger = MutableLiveData<SendResetPasswordEmailParam>()
    val sendResetPasswordEmailResourceEventLiveData: LiveData<Event<Resource<Unit>>> =
        Transformations.switchMap(_sendEmailCodeTrigger) {
            liveData {
                emit(Event(Resource.Loading))
                emit(Event(userRepository.sendEmailCode(it)))
            }
        }

    // Countdown seconds; -1 while not counting, -2 once the countdown has finished
    val count = MutableLiveData<Int>(-1)

    fun submit(email: String, password: String, code: String) {
        // Setting value must happen on the main thread.
        _forgotPasswordTrigger.value = ResetPasswordByEmailParam(
            email,
            password,
            code
        )
    }

    fun sendResetPasswordEmail(email: String) {
        _sendEmailCodeTrigger.value = SendResetPasswordEmailParam(email)
        startCounting()
    }

    private fun startCounting() {
        // Cancelling first restarts the countdown at 60 on a repeated send instead of running two
        // timers.
        job?.cancel()
        job = viewModelScope.launch(Dispatchers.IO) {
            try {
                var i = 60
                count.postValue(-1)
                // Posts 60, 59, … 0, one second apart, which is 61 values over about 61 seconds,
                // then -2.
                while (i >= 0) {
                    count.postValue(i)
                    delay(1000)
                    i--
                }
                count.postValue(-2)
            } catch (ex: Exception) {
                count.postValue(-1)
            }

        }
    }

    /**
     * Leaves count at -1 through startCounting's catch, and pending requests are unaffected.
     */
    fun stopCounting() {
        job?.cancel()
    }
}
