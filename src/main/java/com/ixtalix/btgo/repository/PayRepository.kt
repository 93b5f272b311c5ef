/*
 * Fetches VIP packages, places a payment order and queries that order's status through MyApi. Each
 * call moves to Dispatchers.IO and wraps the request in safeApiCall1, so thrown errors and
 * non-zero server codes come back as Resource values.
 */
package com.ixtalix.btgo.repository

import com.ixtalix.btgo.database.AppDatabase
import com.ixtalix.btgo.feature.bean.VipPackage
import com.ixtalix.btgo.feature.pay.OrderStatusResponse
import com.ixtalix.btgo.feature.pay.QrCodePayResponse
import com.ixtalix.btgo.network.MyApi
import com.ixtalix.btgo.network.Resource
import com.ixtalix.btgo.network.param.OrderStatusParam
import com.ixtalix.btgo.network.param.PayParam
import com.ixtalix.btgo.util.safeApiCall1
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Repository for VIP packages and orders; each call runs on the IO dispatcher and reports through
 * Resource from safeApiCall1.
 */
class PayRepository(
    private val api: MyApi,
    private val db: AppDatabase,
    val sessionManager: SessionManager
) {

    suspend fun vipPackages(): Resource<List<VipPackage>> = withContext(Dispatchers.IO) {
        safeApiCall1 {
            api.vipPackages()
        }
    }

    /**
     * Answers the QR code payment reply for the given order parameters.
     */
    suspend fun pay(param: PayParam): Resource<QrCodePayResponse> = withContext(Dispatchers.IO) {
        safeApiCall1 {
            api.pay(param)
        }
    }

    /**
     * A server code of 401 comes back as RequireLogin rather than an Error.
     */
    suspend fun orderStatus(param: OrderStatusParam): Resource<OrderStatusResponse> = withContext(Dispatchers.IO) {
        safeApiCall1 {
            api.orderStatus(param)
        }
    }
}
