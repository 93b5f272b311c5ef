/*
 * Runs the version lookup on demand. Each getVersion call pushes a value into a private trigger,
 * and switchMap then starts a new liveData block. That block emits Loading and then the
 * repository's result, each wrapped in an Event.
 */
package com.ixtalix.btgo.feature.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.liveData

import com.ixtalix.btgo.feature.base.BaseViewModel
import com.ixtalix.btgo.network.Resource
import com.ixtalix.btgo.network.response.VersionInfo
import com.ixtalix.btgo.repository.ConfigRepository
import com.ixtalix.btgo.repository.UserRepository
import com.ixtalix.btgo.util.Event

class HomeViewModel(
    userRepository: UserRepository,
    configRepository: ConfigRepository
) : BaseViewModel(userRepository, configRepository) {

    private val _getVersionListTrigger = MutableLiveData<Unit>()
    val getVersionListResourceEventLiveData: LiveData<Event<Resource<VersionInfo>>> =
        Transformations.switchMap(_getVersionListTrigger) {
            liveData {
                emit(Event(Resource.Loading))
                emit(Event(userRepository.getVersion()))
            }
        }

    fun getVersion() {
        // setValue dispatches even when the value is the same Unit, so every call starts a new
        // lookup.
        _getVersionListTrigger.value = Unit
    }

    var keyword: String? = null
}
