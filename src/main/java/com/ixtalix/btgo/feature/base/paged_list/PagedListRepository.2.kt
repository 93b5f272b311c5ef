/*
 * Builds a paged list that reads from the local Room database, while network responses are written
 * into that database. fetchListing connects a DataSource factory and a boundary callback into a
 * PagedList LiveData, and exposes refresh and retry actions. A refresh fetches the first page and,
 * on success, clears the stored list and writes the new data in one transaction. Later pages go
 * through handleSuccessfulLoadPage, which appends without clearing. Two fields remember the last
 * refresh response and the last page response, so an equal response is not written again.
 */
package com.ixtalix.btgo.feature.base.paged_list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.paging.Config
import androidx.paging.DataSource
import androidx.paging.toLiveData
import androidx.room.withTransaction

import com.tencent.bugly.crashreport.CrashReport
import com.ixtalix.btgo.database.AppDatabase
import com.ixtalix.btgo.feature.base.exception.MyException
import com.ixtalix.btgo.network.Listing
import com.ixtalix.btgo.network.NetworkState
import com.ixtalix.btgo.network.response.SR
import com.ixtalix.btgo.util.Event

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import retrofit2.Response

import timber.log.Timber

abstract class PagedListRepository(private val db: AppDatabase) {
    private var lastRefreshResponse: PagedListResponse? = null
    private var lastLoadPageResponse: PagedListResponse? = null

    fun fetchListing(): Listing<PagedListItem> {
        // 初始化、刷新状态通知
        val refreshTrigger = MutableLiveData<Unit>()
        // switchMap calls refresh() only when refreshTrigger gets a value, so nothing is fetched
        // until the listing's refresh lambda runs, and each trigger replaces the previous refresh
        // state source.
        val refreshState = Transformations.switchMap(refreshTrigger) {
            refresh()
        }

        // The boundary callback receives the refresh state LiveData so the subclass can react to
        // refresh results.
        val boundaryCallback = getBoundaryCallback(refreshState)

        // A pageSize of 20 matches the page size of 20 requested by refresh and refreshSilence.
        val pagedList = getDataSource().toLiveData(
            config = Config(pageSize = 20, prefetchDistance = 0, enablePlaceholders = true),
            boundaryCallback = boundaryCallback
        )

        return Listing(
            pagedList = pagedList,
            pagingNetworkStateLiveData = boundaryCallback.pagingNetworkStateEventLiveData,
            refreshNetworkStateLiveData = refreshState,
            refresh = {
                refreshTrigger.value = Unit
            },
            retry = {
                boundaryCallback.helper.retryAllFailed()
            }
        )
    }

    abstract fun getDataSource(): DataSource.Factory<Int, PagedListItem>

    abstract fun getBoundaryCallback(refreshNetworkStateEventLiveData: LiveData<Event<NetworkState>>): PagedListBoundaryCallback

    fun refresh(): LiveData<Event<NetworkState>> {
        // Starts in Loading so observers see it at once, and later states are posted from the IO
        // coroutine with postValue.
        val refreshNetworkStateEventLiveData = MutableLiveData(Event<NetworkState>(NetworkState.Loading))
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val response = withContext(Dispatchers.IO) {
                    getRefreshResponse(
                        PagedListParam(Long.MAX_VALUE, 20)
                    )
                }
                val sr = response.body()

                if (sr == null) {
                    // A missing body becomes an error with code 99 and the error body text, or a
                    // fixed fallback message when there is no error body.
                    val msg = response.errorBody()?.string() ?: "网络错误"
                    refreshNetworkStateEventLiveData.postValue(Event(NetworkState.Error(t = MyException(errorCode = 99, errorMsg = msg))))
                    return@launch
                }

                // A 401 code in the body maps to RequireLogin instead of Error.
                if (sr.code == 401) {
                    refreshNetworkStateEventLiveData.postValue(Event(NetworkState.RequireLogin))
                    return@launch
                }

                if (sr.code != 0) {
                    refreshNetworkStateEventLiveData.postValue(
                        Event(
                            NetworkState.Error(
                                t = MyException(
                                    errorCode = sr.code,
                                    errorMsg = sr.msg
                                )
                            )
                        )
                    )
                    return@launch
                }

                handleSuccessfulRefresh(sr.data)
                // Loaded carries the number of items in the first page.
                refreshNetworkStateEventLiveData.postValue(Event(NetworkState.Loaded(sr.data.pagedList().size)))
            } catch (e: Exception) {
                // Any exception is logged, reported and turned into an Error state, so the
                // observer is not left on Loading.
                Timber.e(e)
                CrashReport.postCatchedException(e)
                refreshNetworkStateEventLiveData.postValue(Event(NetworkState.Error(t = e)))
            }
        }
        return refreshNetworkStateEventLiveData
    }

    /**
     * Sends the same request as refresh but publishes no state, and a missing body, a non-zero
     * code or an exception ends the work without notice.
     */
    fun refreshSilence() {
        GlobalScope.launch(Dispatchers.Main) {
            try {
                val response = withContext(Dispatchers.IO) {
                    getRefreshResponse(
                        PagedListParam(Long.MAX_VALUE, 20)
                    )
                }
                val sr = response.body() ?: return@launch
                if (sr.code != 0) {
                    return@launch
                }
                handleSuccessfulRefresh(sr.data)
            } catch (e: Exception) {
                Timber.e(e)
                CrashReport.postCatchedException(e)
            }
        }
    }

    abstract suspend fun getRefreshResponse(pagedListParam: PagedListParam): Response<SR<PagedListResponse>>

    private suspend fun handleSuccessfulRefresh(pagedListResponse: PagedListResponse) {
        // Compared with ==, so a response equal to the last stored refresh leaves the database
        // untouched and the list does not reload.
        if (lastRefreshResponse == pagedListResponse) {
            return
        }
        lastRefreshResponse = pagedListResponse
        // Clearing and inserting in one transaction keeps observers of the data source from seeing
        // the empty list in between.
        db.withTransaction {
            clearPagedList()
            insertResultIntoDb(pagedListResponse)
        }
    }

    /**
     * Page items are written before related items, and both writes run inside the caller's
     * transaction.
     */
    private fun insertResultIntoDb(pagedListResponse: PagedListResponse) {
        insertPagedListIntoDb(pagedListResponse)
        insertRelatedListIntoDb(pagedListResponse)
    }

    abstract fun insertPagedListIntoDb(pagedListResponse: PagedListResponse)

    abstract suspend fun clearPagedList()

    abstract fun insertRelatedListIntoDb(pagedListResponse: PagedListResponse)

    /**
     * Appends a later page without clearing, and skips a response equal to the previous page.
     */
    suspend fun handleSuccessfulLoadPage(pagedListResponse: PagedListResponse) {
        if (lastLoadPageResponse == pagedListResponse) {
            return
        }
        lastLoadPageResponse = pagedListResponse
        db.withTransaction {
            insertResultIntoDb(pagedListResponse)
        }
    }

}
