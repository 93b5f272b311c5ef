/*
 * Fetches the ad list and adds an ad through the remote API, running each call on the IO
 * dispatcher and wrapping its outcome in a Resource through safeApiCall1.
 */
package com.ixtalix.btgo.repository

import com.ixtalix.btgo.database.AppDatabase
import com.ixtalix.btgo.feature.bean.Ad
import com.ixtalix.btgo.network.MyApi
import com.ixtalix.btgo.network.Resource
import com.ixtalix.btgo.network.param.IdParam
import com.ixtalix.btgo.util.safeApiCall1
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AdRepository(
    private val api: MyApi,
    private val db: AppDatabase,
    val sessionManager: SessionManager
) {

    /**
     * Dispatchers.IO keeps the network call off the caller's thread, so this can be called from a
     * main-thread coroutine.
     */
    suspend fun getAdList(): Resource<List<Ad>> = withContext(Dispatchers.IO) {
        safeApiCall1 {
            api.adList()
        }
    }

    /**
     * The given IdParam is passed straight to the API, and the returned String comes back inside a
     * Resource.
     */
    suspend fun adAdd(param: IdParam): Resource<String> = withContext(Dispatchers.IO) {
        safeApiCall1 {
            api.adAdd(param)
        }
    }

}
