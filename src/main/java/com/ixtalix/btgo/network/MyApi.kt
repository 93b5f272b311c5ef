/*
 * Declares the app's backend endpoints as a Retrofit interface. Each one is a suspending POST that
 * returns the raw Retrofit Response wrapping an SR payload, so callers can check the HTTP status
 * before reading the body. Endpoints without a @Body parameter send a POST with no request body.
 */
package com.ixtalix.btgo.network

import com.ixtalix.btgo.database.model.Config
import com.ixtalix.btgo.feature.bean.Ad
import com.ixtalix.btgo.feature.bean.VipPackage
import com.ixtalix.btgo.feature.pay.OrderStatusResponse
import com.ixtalix.btgo.feature.pay.QrCodePayResponse
import com.ixtalix.btgo.feature.search.bean.PreDownloadResult
import com.ixtalix.btgo.feature.search.bean.SearchResult
import com.ixtalix.btgo.network.param.DetailParseParam
import com.ixtalix.btgo.network.param.DeviceIdParam
import com.ixtalix.btgo.network.param.IdParam
import com.ixtalix.btgo.network.param.ListParseParam
import com.ixtalix.btgo.network.param.LoginParam
import com.ixtalix.btgo.network.param.OrderStatusParam
import com.ixtalix.btgo.network.param.PayParam
import com.ixtalix.btgo.network.param.PreDownloadParam
import com.ixtalix.btgo.network.param.RegisterByEmailParam
import com.ixtalix.btgo.network.param.ResetPasswordByEmailParam
import com.ixtalix.btgo.network.param.SendResetPasswordEmailParam
import com.ixtalix.btgo.network.param.VersionParam
import com.ixtalix.btgo.network.response.LoginResponse
import com.ixtalix.btgo.network.response.SR
import com.ixtalix.btgo.network.response.UserInfo
import com.ixtalix.btgo.network.response.VersionInfo
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface MyApi {

    /**
     * Paths are relative, so Retrofit resolves them against the base URL given to its builder.
     */
    @POST("app/sys/config/list")
    suspend fun sysConfigs(): Response<SR<List<Config>>>

    @POST("app/ad/list")
    suspend fun adList(): Response<SR<List<Ad>>>

    @POST("app/ad/add")
    suspend fun adAdd(@Body param: IdParam): Response<SR<String>>

    @POST("app/parse/preDownload")
    suspend fun preDownload(@Body param: PreDownloadParam): Response<SR<PreDownloadResult>>

    @POST("app/parse/detail")
    suspend fun detailParse(@Body param: DetailParseParam): Response<SR<SearchResult>>

    @POST("app/parse/list")
    suspend fun listParse(@Body param: ListParseParam): Response<SR<List<SearchResult>>>

    /**
     * Takes a device id body, and no header parameter is declared here.
     */
    @POST("app/auth/userInfo")
    suspend fun userInfo(@Body param: DeviceIdParam): Response<SR<UserInfo>>


    /**
     * The payload type is Unit, so these two calls yield no data beyond the Response and its SR
     * wrapper.
     */
    @POST("app/auth/sendResetPasswordEmail")
    suspend fun sendResetPasswordEmail(@Body param: SendResetPasswordEmailParam): Response<SR<Unit>>

    @POST("app/auth/resetPasswordByEmail")
    suspend fun resetPasswordByEmail(@Body param: ResetPasswordByEmailParam): Response<SR<Unit>>

    /**
     * Login and email registration both return LoginResponse, so one handler can process either
     * result.
     */
    @POST("app/auth/login")
    suspend fun login(@Body param: LoginParam): Response<SR<LoginResponse>>

    @POST("app/auth/registerByEmail")
    suspend fun registerByEmail(@Body param: RegisterByEmailParam): Response<SR<LoginResponse>>


    @POST("app/vip/packages")
    suspend fun vipPackages(): Response<SR<List<VipPackage>>>

    /**
     * Returns a QrCodePayResponse payload, and order progress is read separately through
     * orderStatus.
     */
    @POST("app/pay/pay")
    suspend fun pay(@Body param: PayParam): Response<SR<QrCodePayResponse>>

    @POST("app/pay/orderStatus")
    suspend fun orderStatus(@Body param: OrderStatusParam): Response<SR<OrderStatusResponse>>


    /**
     * Like every other call here, the version lookup uses POST with a body rather than a GET
     * query.
     */
    @POST("app/version/get")
    suspend fun getVersion(@Body param: VersionParam): Response<SR<VersionInfo>>

}
