/*
 * Checks how safeApiCall1 turns a Retrofit Response holding an SR envelope, or a thrown exception,
 * into a Resource, with no Robolectric or Koin. Code 0 gives Success with the data, and 401 gives
 * RequireLogin. Other codes, such as 601, give an Error whose MyException carries the code and
 * message. An HTTP error has no body, so its code and raw error text go into the MyException, and
 * a thrown IOException comes back as the Error's exception.
 */
package com.ixtalix.btgo.core

import com.ixtalix.btgo.feature.base.exception.MyException
import com.ixtalix.btgo.network.Resource
import com.ixtalix.btgo.network.response.SR
import com.ixtalix.btgo.util.safeApiCall1
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Response
import java.io.IOException

class SafeApiCallTest {

    @Test
    fun envelopeCodesMapToResources() = runBlocking {
        assertEquals(Resource.Success("x"), safeApiCall1 { Response.success(SR(0, null, "x")) })
        assertEquals(Resource.RequireLogin, safeApiCall1 { Response.success(SR<String>(401, "login", null)) })
        val recharge = safeApiCall1 { Response.success(SR<String>(601, "recharge", null)) } as Resource.Error
        assertEquals(601, (recharge.exception as MyException).code)
        assertEquals("recharge", recharge.exception.message)
    }

    @Test
    fun missingBodyAndThrownExceptionAreErrors() = runBlocking {
        val noBody = safeApiCall1<String> {
            Response.error(500, "down".toResponseBody("text/plain".toMediaType()))
        } as Resource.Error
        assertEquals(500, (noBody.exception as MyException).code)
        assertEquals("down", noBody.exception.message)
        val thrown = safeApiCall1<String> { throw IOException("offline") } as Resource.Error
        assertTrue(thrown.exception is IOException)
    }
}
