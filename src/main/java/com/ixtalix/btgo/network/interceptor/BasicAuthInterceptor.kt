/*
 * Copies each outgoing request and always adds a JSON Accept header. When the session manager
 * returns a non-blank token, it also adds token, channel and deviceid headers. It then passes the
 * rebuilt request down the chain.
 */
package com.ixtalix.btgo.network.interceptor

import com.ixtalix.btgo.BtgoApplication
import com.ixtalix.btgo.repository.SessionManager
import com.ixtalix.btgo.util.UUIDUtil
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class BasicAuthInterceptor(private val sessionManager: SessionManager) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val requestBuilder = chain.request().newBuilder()
        // OkHttp's addHeader appends, so an Accept header already on the request stays alongside
        // this one.
        requestBuilder.addHeader("Accept", "application/json")
        val token = sessionManager.getToken()
        // A null or blank token means the request goes out with only the Accept header.
        if (!token.isNullOrBlank()){
            requestBuilder.addHeader("token", token)
            requestBuilder.addHeader("channel", BtgoApplication.INSTANCE.channel)
            requestBuilder.addHeader("deviceid", UUIDUtil.get())
            chain.request().body
        }
        return chain.proceed(requestBuilder.build())
    }
}
