/*
 * Loads a search result's detail and a pre-download result through the paged repository, exposing
 * each as LiveData of one-shot Events. Callers set searchEngine and searchResult, then call
 * detail() or preDownload(). Each call sets a trigger, and switchMap starts a new coroutine block
 * that emits Loading and then the repository's Resource.
 */
package com.ixtalix.btgo.feature.search_detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.liveData

import com.ixtalix.btgo.feature.base.BaseViewModel
import com.ixtalix.btgo.feature.base.enums.ActionTypeEnum
import com.ixtalix.btgo.feature.search.bean.DownloadPro
import com.ixtalix.btgo.feature.search.bean.Engine
import com.ixtalix.btgo.feature.search.bean.PreDownloadResult
import com.ixtalix.btgo.feature.search.bean.SearchResult
import com.ixtalix.btgo.feature.search.listing.InMemoryByPageKeyRepository
import com.ixtalix.btgo.network.Resource
import com.ixtalix.btgo.network.param.PreDownloadParam
import com.ixtalix.btgo.repository.ConfigRepository
import com.ixtalix.btgo.repository.UserRepository
import com.ixtalix.btgo.util.Event

class SearchDetailViewModel(
    userRepository: UserRepository,
    configRepository: ConfigRepository,
    internal val inMemoryByPageKeyRepository: InMemoryByPageKeyRepository
) : BaseViewModel(userRepository, configRepository) {

    var searchResult: SearchResult? = null

    var searchEngine: Engine? = null

    var downloadPro: DownloadPro = DownloadPro()

    var fetchInited = false

    private val _detailTrigger = MutableLiveData<Unit>()
    /**
     * Both searchEngine and searchResult must be non-null before detail() is called, because the
     * block force-unwraps them when it runs.
     */
    val detailResourceEventLiveData: LiveData<Event<Resource<SearchResult>>> =
        Transformations.switchMap(_detailTrigger) {
            liveData {
                emit(Event(Resource.Loading))
                emit(
                    Event(
                        inMemoryByPageKeyRepository.detail(
                            searchEngine!!,
                            searchResult!!
                        )
                    )
                )
            }
        }

    /**
     * Setting a value, even the same Unit again, re-fires switchMap and starts a fresh load. It
     * must run on the main thread because it assigns value directly.
     */
    fun detail() {
        _detailTrigger.value = Unit
    }

    internal val _preDownloadTrigger = MutableLiveData<ActionTypeEnum>()
    val preDownloadResourceEventLiveData: LiveData<Event<Resource<PreDownloadResult>>> =
        Transformations.switchMap(_preDownloadTrigger) {
            liveData {
                emit(Event(Resource.Loading))
                // Builds the parameter from the trigger's current value rather than the switchMap
                // argument, so the latest action set by preDownload is the one used.
                emit(Event(inMemoryByPageKeyRepository.preDownload(PreDownloadParam(_preDownloadTrigger.value!!.code))))
            }
        }

    fun preDownload(actionType: ActionTypeEnum) {
        _preDownloadTrigger.value = actionType
    }

}
