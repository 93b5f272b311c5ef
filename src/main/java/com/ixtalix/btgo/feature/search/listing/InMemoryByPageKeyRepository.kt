/*
 * Builds paged search listings over SearchPageKeyedDataSource with pages loaded on the network
 * executor, and passes detail and pre-download calls through. The Listing's states, refresh and
 * retry all follow the data source the factory made last, because paging replaces the source after
 * each invalidation. Pre-download also writes the server's free count into the user table.
 */
package com.ixtalix.btgo.feature.search.listing

import androidx.lifecycle.Transformations
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.ixtalix.btgo.database.AppDatabase
import com.ixtalix.btgo.feature.search.Parser
import com.ixtalix.btgo.feature.search.bean.Engine
import com.ixtalix.btgo.feature.search.bean.PreDownloadResult
import com.ixtalix.btgo.feature.search.bean.SearchResult
import com.ixtalix.btgo.network.MyApi
import com.ixtalix.btgo.network.Resource
import com.ixtalix.btgo.network.param.PreDownloadParam
import com.ixtalix.btgo.util.safeApiCall1
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.Executor

/**
 * Search results kept in memory only: each search pages through the engine's site, every page
 * parsed by the server.
 */
class InMemoryByPageKeyRepository(
    private val parser: Parser,
    private val api: MyApi,
    private val networkExecutor: Executor,
    private val db: AppDatabase
) {

    fun search(engine: Engine, keyword: String?, pageSize: Int): Listing<SearchResult> {
        val sourceFactory = SearchPageKeyedDataSource.Factory(parser, engine, keyword, networkExecutor)
        // Placeholders are off, so the list grows only by loaded items and never holds null
        // placeholders.
        val config = PagedList.Config.Builder().setPageSize(pageSize).setEnablePlaceholders(false).build()
        // Data source loads run on the network executor rather than the paging default.
        val pagedList = LivePagedListBuilder(sourceFactory, config).setFetchExecutor(networkExecutor).build()
        return Listing(
            pagedList = pagedList,
            networkState = Transformations.switchMap(sourceFactory.sourceLiveData) { it.networkState },
            refreshState = Transformations.switchMap(sourceFactory.sourceLiveData) { it.initialLoad },
            refresh = { sourceFactory.sourceLiveData.value?.invalidate() },
            retry = { sourceFactory.sourceLiveData.value?.retryAllFailed() }
        )
    }

    /**
     * A null from the parser becomes an error Resource, so callers always get a Resource back.
     */
    suspend fun detail(engine: Engine, searchResult: SearchResult): Resource<SearchResult> =
        parser.getDetail(engine, searchResult) ?: Resource.Error(Exception("detail failed"))

    /**
     * Asks the server whether the action may go ahead; the free count it reports is stored.
     */
    suspend fun preDownload(param: PreDownloadParam): Resource<PreDownloadResult> = withContext(Dispatchers.IO) {
        safeApiCall1 { api.preDownload(param) }.also { result ->
            if (result is Resource.Success) {
                // Only a success that carries a non-null free count updates the stored user;
                // errors and null counts leave it unchanged.
                result.data.freeCount?.let { db.userDao().updateFreeCount(it) }
            }
        }
    }
}
