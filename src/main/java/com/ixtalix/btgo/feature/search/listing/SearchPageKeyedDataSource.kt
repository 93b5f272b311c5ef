/*
 * Feeds the paging library with one engine's search results. loadInitial and loadAfter each fetch
 * a single page through parser.getList and pass the items to the paging callback with the next
 * page number as key. Both go through load, which maps the Resource to a NetworkState, posts it
 * and keeps a closure that repeats the same call while the page has not loaded. retryAllFailed
 * runs that closure once on retryExecutor. Factory builds a new source on each create and posts
 * it, so observers can reach the current source's LiveData and retry.
 */
package com.ixtalix.btgo.feature.search.listing

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import androidx.paging.PageKeyedDataSource
import com.ixtalix.btgo.feature.search.Parser
import com.ixtalix.btgo.feature.search.bean.Engine
import com.ixtalix.btgo.feature.search.bean.SearchResult
import com.ixtalix.btgo.network.NetworkState
import com.ixtalix.btgo.network.Resource
import kotlinx.coroutines.runBlocking
import java.util.concurrent.Executor

/**
 * Pages of one engine's results for one keyword, keyed by the site's page number from
 * engine.firstPageIndex on; an empty page ends the list.
 */
class SearchPageKeyedDataSource(
    private val parser: Parser,
    private val engine: Engine,
    private val keyword: String?,
    private val retryExecutor: Executor
) : PageKeyedDataSource<Int, SearchResult>() {

    /**
     * The call to repeat after a failed page. load sets it and clears it after a success, and
     * retryAllFailed takes it.
     */
    private var retry: (() -> Any)? = null

    /**
     * State of the latest page request, first or later: Loading when it starts, then the outcome
     * that load posts.
     */
    val networkState = MutableLiveData<NetworkState>()

    /**
     * State of the first page alone, so a failed first load can be told apart from a failed later
     * page.
     */
    val initialLoad = MutableLiveData<NetworkState>()

    /**
     * Clears retry before running it, so a second call does nothing; if the repeat fails again,
     * load stores a new closure.
     */
    fun retryAllFailed() {
        val prevRetry = retry
        retry = null
        prevRetry?.let {
            retryExecutor.execute { it.invoke() }
        }
    }

    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, SearchResult>) {
        // A null firstPageIndex starts at page 1. With firstPageIndex 0 the keys run 0, 1, 2 and
        // so on.
        val page = engine.firstPageIndex ?: 1
        networkState.postValue(NetworkState.Loading)
        initialLoad.postValue(NetworkState.Loading)
        // The first page has no previous key. An empty page has no next key, so paging stops
        // there; if page 1 holds items, the next key is 2.
        initialLoad.postValue(load(page, { loadInitial(params, callback) }) { items ->
            callback.onResult(items, null, if (items.isEmpty()) null else page + 1)
        })
    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, SearchResult>) {
        networkState.postValue(NetworkState.Loading)
        // params.key is the page the previous callback named as next; key 3 with items leads to
        // key 4.
        load(params.key, { loadAfter(params, callback) }) { items ->
            callback.onResult(items, if (items.isEmpty()) null else params.key + 1)
        }
    }

    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, SearchResult>) {
        // Pages only go forward.
    }

    /** Loads one page, hands its items on, and answers the state it ends in; a failed page is kept for retry. */
    private fun load(page: Int, again: () -> Any, onResult: (List<SearchResult>) -> Unit): NetworkState {
        // runBlocking holds the calling paging thread until getList ends, so the callback runs and
        // the state is known before load returns.
        val state = when (val result = runBlocking { parser.getList(engine, keyword, page) }) {
            is Resource.Success -> {
                // A success without data counts as an empty page, which ends the list.
                val items = result.data ?: emptyList()
                onResult(items)
                NetworkState.Loaded(items.size)
            }
            is Resource.RequireLogin -> NetworkState.RequireLogin
            is Resource.Error -> NetworkState.Error(result.exception)
            else -> NetworkState.Error(Exception("search failed"))
        }
        // Only a loaded page drops the retry; RequireLogin and every error keep the call for
        // retryAllFailed.
        retry = if (state is NetworkState.Loaded) null else again
        networkState.postValue(state)
        return state
    }

    class Factory(
        private val parser: Parser,
        private val engine: Engine,
        private val keyword: String?,
        private val retryExecutor: Executor
    ) : DataSource.Factory<Int, SearchResult>() {
        val sourceLiveData = MutableLiveData<SearchPageKeyedDataSource>()

        override fun create(): DataSource<Int, SearchResult> {
            val source = SearchPageKeyedDataSource(parser, engine, keyword, retryExecutor)
            // Posting it lets observers switch to each new source that the paging library asks for
            // after an invalidation.
            sourceLiveData.postValue(source)
            return source
        }
    }
}
