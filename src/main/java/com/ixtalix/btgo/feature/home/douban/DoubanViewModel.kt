/*
 * Loads the Douban list as LiveData of one-shot Event-wrapped Resource values. Calling list() sets
 * the trigger, and switchMap starts a fresh liveData block each time, observing only the newest
 * block's emissions.
 */
package com.ixtalix.btgo.feature.home.douban

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.liveData

import com.ixtalix.btgo.feature.base.BaseViewModel
import com.ixtalix.btgo.network.Resource
import com.ixtalix.btgo.repository.ConfigRepository
import com.ixtalix.btgo.repository.UserRepository
import com.ixtalix.btgo.util.Event

class DoubanViewModel(
    userRepository: UserRepository,
    configRepository: ConfigRepository,
    doubanRepository: DoubanRepository
) : BaseViewModel(userRepository, configRepository) {
    /**
     * Emits nothing until list() is first called, because _listTrigger starts without a value.
     */
    val listResourceEventLiveData: LiveData<Event<Resource<List<DoubanListItem>>>>

    private val _listTrigger = MutableLiveData<Unit>()

    init {
        // Every trigger emits a loading state first, then the repository result
        listResourceEventLiveData =
                Transformations.switchMap(_listTrigger) { liveData<Event<Resource<List<DoubanListItem>>>> {
                    emit(Event(Resource.Loading))
                    // The Resource returned by doubanRepository.list() is emitted as-is inside a
                    // new Event, so success and error both arrive through this one stream.
                    emit(Event(doubanRepository.list()))
                } }
    }

    fun list() {
        // Repeating Unit still reloads, since MutableLiveData dispatches every set value even when
        // it is equal; setValue requires the main thread.
        _listTrigger.value = Unit
    }
}
