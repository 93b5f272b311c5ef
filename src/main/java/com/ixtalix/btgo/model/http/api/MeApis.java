/*
 * Declares the backend endpoints as a Retrofit service. Each method maps to a GET or POST on a
 * relative api/ path, and its Flowable starts the request only when subscribed. The config,
 * version and filter add and delete calls send their arguments as URL query parameters, and a null
 * value leaves that parameter out. The promote text, the prepay order and the three parse requests
 * are serialized into the request body instead. Every method sends the fixed header Domain-Name:
 * MeApis with its request.
 */
package com.ixtalix.btgo.model.http.api;

import com.ixtalix.btgo.app.Constants;
import com.ixtalix.btgo.model.bean.VersionBean;
import com.ixtalix.btgo.model.bean.holder.ConfigHolder;
import com.ixtalix.btgo.model.bean.holder.PrePayInfo;
import com.ixtalix.btgo.model.bean.holder.PromoteInfo;
import com.ixtalix.btgo.model.bean.param.ServerParseRequestBody;
import com.ixtalix.btgo.model.bean.search.DetailBean;
import com.ixtalix.btgo.model.bean.search.ListItemBean;
import com.ixtalix.btgo.model.http.response.MyHttpResponse;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * <pre>
 *     desc  : 自后台。
 * </pre>
 */
public interface MeApis {

    /**
     * Interface fields are implicitly public static final, so this is a constant equal to
     * Constants.HOST.
     */
    String HOST = Constants.HOST;

    // config
    @GET("api/config")
    @Headers("Domain-Name: MeApis")
    Flowable<MyHttpResponse<ConfigHolder>> fetchConfigInfo(@Query("channel") String channel, @Query("orderno") String orderNo);

    // 推广接口
    @GET("api/promote/get")
    @Headers("Domain-Name: MeApis")
    Flowable<MyHttpResponse<PromoteInfo>> fetchPromoteInfo();

    // 保存推广文案
    @Headers("Domain-Name: MeApis")
    @POST("api/promote/saveText")
    Flowable<MyHttpResponse<String>> savePromoteText(@Body String text);

    // 支付下单接口
    @Headers("Domain-Name: MeApis")
    @POST("api/pay/prepare")
    Flowable<MyHttpResponse<PrePayInfo>> prepay(@Body PrePayInfo info);

    // 扣减免费次数
    @GET("api/pay/dec")
    @Headers("Domain-Name: MeApis")
    Flowable<MyHttpResponse<String>> decFreeCount();

    // 版本信息
    @GET("api/version")
    @Headers("Domain-Name: MeApis")
    Flowable<MyHttpResponse<VersionBean>> getVersionInfo(@Query("channel") String channel);

    // parseList
    @Headers("Domain-Name: MeApis")
    @POST("api/parse/list")
    Flowable<MyHttpResponse<List<ListItemBean>>> parseList(@Body ServerParseRequestBody body);

    // parseDetail
    @Headers("Domain-Name: MeApis")
    @POST("api/parse/detail")
    Flowable<MyHttpResponse<DetailBean>> parseDetail(@Body ServerParseRequestBody body);

    // encode
    @Headers("Domain-Name: MeApis")
    @POST("api/parse/encode")
    Flowable<MyHttpResponse<String>> encode(@Body ServerParseRequestBody body);

    // fetch filter
    @GET("api/filter/get")
    @Headers("Domain-Name: MeApis")
    Flowable<MyHttpResponse<List<String>>> fetchFilter();

    // add filter
    @GET("api/filter/add")
    @Headers("Domain-Name: MeApis")
    Flowable<MyHttpResponse<String>> addFilter(@Query("keyword") String keyword);

    // delete filter
    @GET("api/filter/del")
    @Headers("Domain-Name: MeApis")
    Flowable<MyHttpResponse<String>> delFilter(@Query("keyword") String keyword);
}
