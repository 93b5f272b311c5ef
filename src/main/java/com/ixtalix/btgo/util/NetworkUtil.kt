package com.ixtalix.btgo.util

import android.content.Context
import android.net.ConnectivityManager
import com.ixtalix.btgo.feature.base.exception.ErrorCode
import com.ixtalix.btgo.feature.base.exception.MyException
import com.ixtalix.btgo.network.Resource
import com.ixtalix.btgo.network.response.SR
import retrofit2.Response

/**
 * Turns a call to the server into a Resource: code 0 is Success with the payload, 401 RequireLogin,
 * any other code an Error carrying that code and message; a missing body or a thrown exception is
 * an Error too.
 */
@Suppress("UNCHECKED_CAST")
suspend fun <T> safeApiCall1(call: suspend () -> Response<SR<T>>): Resource<T> {
    return try {
        val response = call()
        val sr = response.body()
            ?: return Resource.Error(
                MyException(
                    if (response.code() != 200) response.code() else ErrorCode.NETWORK_ERROR_CODE,
                    response.errorBody()?.string()?.takeIf { it.isNotBlank() } ?: ErrorCode.NETWORK_ERROR_MSG
                )
            )
        when (sr.code) {
            0 -> Resource.Success(sr.data as T)
            401 -> Resource.RequireLogin
            else -> Resource.Error(MyException(sr.code, sr.msg ?: ErrorCode.SERVER_ERROR_MSG))
        }
    } catch (e: Exception) {
        Resource.Error(e)
    }
}

@Suppress("DEPRECATION")
fun Context.isConnected(): Boolean {
    val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    return manager.activeNetworkInfo?.isConnected == true
}
