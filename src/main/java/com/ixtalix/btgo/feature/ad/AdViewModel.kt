/*
 * Runs two ad requests, each through its own trigger. Setting a trigger makes switchMap start a
 * fresh liveData block, which emits Loading and then the repository's result, each wrapped in an
 * Event. The view observes the public LiveData and calls getAdList or adAdd to start the work.
 * When a trigger fires again, switchMap drops the previous block's output.
 */
package com.ixtalix.btgo.feature.ad

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.liveData

import com.ixtalix.btgo.feature.base.BaseViewModel
import com.ixtalix.btgo.feature.bean.Ad
import com.ixtalix.btgo.network.Resource
import com.ixtalix.btgo.network.param.IdParam
import com.ixtalix.btgo.repository.AdRepository
import com.ixtalix.btgo.repository.ConfigRepository
import com.ixtalix.btgo.repository.SessionManager
import com.ixtalix.btgo.repository.UserRepository
import com.ixtalix.btgo.util.Event

class AdViewModel(
    sessionManager: SessionManager,
    userRepository: UserRepository,
    configRepository: ConfigRepository,
    adRepository: AdRepository
) : BaseViewModel(userRepository, configRepository) {

    private val _getAdListTrigger = MutableLiveData<Unit>()
    val getAdListResourceEventLiveData: LiveData<Event<Resource<List<Ad>>>> = Transformations.switchMap(_getAdListTrigger) {
        liveData {
            emit(Event(Resource.Loading))
            emit(Event(adRepository.getAdList()))
        }
    }
    /**
     * MutableLiveData sends every assignment, even the same Unit, so each call requests the list
     * again.
     */
    fun getAdList() {
        _getAdListTrigger.value = Unit
    }

    private val _adAddTrigger = MutableLiveData<Ad>()
    val adAddResourceEventLiveData: LiveData<Event<Resource<String>>> = Transformations.switchMap(_adAddTrigger) {
        liveData {
            emit(Event(Resource.Loading))
            // Only the id of the Ad held by the trigger is sent to the repository.
            val param = IdParam(_adAddTrigger.value!!.id)
            emit(Event(adRepository.adAdd(param)))
        }
    }
    /**
     * Each call starts a new add request, even for an ad that was already sent.
     */
    fun adAdd(ad: Ad) {
        _adAddTrigger.value = ad
    }

}
