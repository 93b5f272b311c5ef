/*
 * Loads list pages from the network whenever the Paging library runs out of local data, using item
 * timestamps as cursors. An empty list starts an initial load with Long.MAX_VALUE, and reaching
 * the last item loads the page after that item's timestamp; nothing loads at the front.
 * PagingRequestHelper keeps at most one request of each type running, and its status is exposed as
 * LiveData. Each page goes to handleResponse before success is recorded, and subclasses perform
 * the actual API call.
 */
package com.ixtalix.btgo.feature.base.paged_list

import androidx.paging.PagedList
import androidx.paging.PagingRequestHelper
import com.tencent.bugly.crashreport.CrashReport
import com.ixtalix.btgo.feature.base.exception.ErrorCode
import com.ixtalix.btgo.feature.base.exception.MyException
import com.ixtalix.btgo.network.MyApi
import com.ixtalix.btgo.network.response.SR
import com.ixtalix.btgo.util.createStatusLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import retrofit2.Response
import timber.log.Timber
import java.util.concurrent.Executor

abstract class PagedListBoundaryCallback(
    private val api: MyApi,
    ioExecutor: Executor,
    private val handleResponse: suspend (PagedListResponse?) -> Unit,
    private val networkPageSize: Int
) : PagedList.BoundaryCallback<PagedListItem>() {

    val helper = PagingRequestHelper(ioExecutor)

    val pagingNetworkStateEventLiveData = helper.createStatusLiveData()

    override fun onZeroItemsLoaded() {
        super.onZeroItemsLoaded()

        helper.runIfNotRunning(PagingRequestHelper.RequestType.INITIAL) {
            getPageResponse(Long.MAX_VALUE, it)
        }
    }

    override fun onItemAtFrontLoaded(itemAtFrontPaged: PagedListItem) {

    }

    override fun onItemAtEndLoaded(itemAtEndPaged: PagedListItem) {
        super.onItemAtEndLoaded(itemAtEndPaged)

        helper.runIfNotRunning(PagingRequestHelper.RequestType.AFTER) {
            getPageResponse(itemAtEndPaged.pagedListItemTimestamp(), it)
        }
    }

    private fun getPageResponse(pageIndex: Long, callback: PagingRequestHelper.Request.Callback) {
        // Runs on GlobalScope, so no screen lifecycle cancels the request; each path ends by
        // recording success or failure on the helper's callback.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val response = getPageResponse(
                    api,
                    PagedListParam(pageIndex, networkPageSize)
                )

                // Retrofit returns a null body for non-2xx responses; that case records the
                // error-body text, or the default network message, under code 99.
                response.body()?.let {
                    // A nonzero code in the body counts as a server-side failure, and its code and
                    // message travel in a MyException.
                    if (it.code != 0) {
                        callback.recordFailure(MyException(it.code, it.msg))
                        return@launch
                    }

                    // handleResponse runs before recordSuccess, so the helper reports loaded only
                    // after the page was handled. If data is null, handleResponse receives null,
                    // and the cast below then throws; the catch records that as a failure.
                    handleResponse(response.body()?.data)

                    callback.recordSuccess((response.body()?.data as PagedListResponse).pagedList().size)
                } ?: callback.recordFailure(
                    MyException(
                        ErrorCode.NETWORK_ERROR_CODE,
                        response.errorBody()?.string() ?: ErrorCode.NETWORK_ERROR_MSG
                    )
                )

            } catch (e: Exception) {
                // Exceptions are logged, reported and recorded as failures, which frees that
                // request type to run again.
                Timber.e(e)

                CrashReport.postCatchedException(e)

                callback.recordFailure(e)
            }
        }
    }

    /**
     * Subclasses fetch one page using the cursor and page size in PagedListParam.
     */
    abstract suspend fun getPageResponse(
        api: MyApi,
        pagedListParam: PagedListParam
    ): Response<SR<PagedListResponse>>
}
