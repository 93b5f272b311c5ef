/*
 * Holds the splash screen's state: startCountDown waits two seconds in viewModelScope, then posts
 * one Event to countDownFinishedLiveData for the screen to observe.
 */
package com.ixtalix.btgo.feature.splash

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.ixtalix.btgo.feature.base.BaseViewModel
import com.ixtalix.btgo.repository.ConfigRepository
import com.ixtalix.btgo.repository.UserRepository
import com.ixtalix.btgo.util.Event

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SplashViewModel(userRepository: UserRepository, configRepository: ConfigRepository) :
    BaseViewModel(userRepository, configRepository) {

    private val _countDownFinishedEventLiveData = MutableLiveData<Event<Unit>>()
    val countDownFinishedLiveData: LiveData<Event<Unit>>
            get() = _countDownFinishedEventLiveData

    var permissionDenied = false

    /**
     * Each call launches its own coroutine, so two calls post two events; clearing the view model
     * cancels its scope and any wait still pending.
     */
    fun startCountDown() {
        viewModelScope.launch {
            delay(2000)
            _countDownFinishedEventLiveData.value = Event(Unit)
        }
    }

}
