/*
 * Implements HttpHelper by passing every call to the injected MeApis service and returning its
 * Flowable unchanged, so each request is sent only once something subscribes. The config and
 * version calls add the app's distribution channel, which WalleChannelReader reads from the App
 * instance. The config call also sends the order number held in Constants.
 */
package com.ixtalix.btgo.model.http;

import com.meituan.android.walle.WalleChannelReader;
import com.ixtalix.btgo.app.App;
import com.ixtalix.btgo.app.Constants;
import com.ixtalix.btgo.model.bean.VersionBean;
import com.ixtalix.btgo.model.bean.holder.ConfigHolder;
import com.ixtalix.btgo.model.bean.holder.PrePayInfo;
import com.ixtalix.btgo.model.bean.holder.PromoteInfo;
import com.ixtalix.btgo.model.bean.param.ServerParseRequestBody;
import com.ixtalix.btgo.model.bean.search.DetailBean;
import com.ixtalix.btgo.model.bean.search.ListItemBean;
import com.ixtalix.btgo.model.http.api.DoubanApis;
import com.ixtalix.btgo.model.http.api.MeApis;
import com.ixtalix.btgo.model.http.response.MyHttpResponse;

import io.reactivex.Flowable;

import java.util.List;

import javax.inject.Inject;

public class RetrofitHelper implements HttpHelper {

    /**
     * The Retrofit service that receives all twelve forwarded calls.
     */
    private MeApis mMeApiService;
    private DoubanApis mDoubanApis;

    /**
     * Both services come from the injector; RetrofitHelper_Factory builds this helper from its two
     * providers.
     */
    @Inject
    public RetrofitHelper(MeApis mMeApiService, DoubanApis doubanApis) {
        this.mMeApiService = mMeApiService;
        this.mDoubanApis = doubanApis;
    }

    @Override
    public Flowable<MyHttpResponse<ConfigHolder>> fetchConfigInfo() {
        // The channel is read again on each call instead of being kept in a field. It fills the
        // channel query parameter, and Constants.ORD_NO fills orderno.
        return mMeApiService.fetchConfigInfo(WalleChannelReader.getChannel(App.getInstance()), Constants.ORD_NO);
    }

    @Override
    public Flowable<MyHttpResponse<PromoteInfo>> fetchPromoteInfo() {
        return mMeApiService.fetchPromoteInfo();
    }

    @Override
    public Flowable<MyHttpResponse<String>> savePromoteText(String text) {
        return mMeApiService.savePromoteText(text);
    }

    @Override
    public Flowable<MyHttpResponse<PrePayInfo>> prepay(PrePayInfo info) {
        return mMeApiService.prepay(info);
    }

    @Override
    public Flowable<MyHttpResponse<String>> decFreeCount() {
        return mMeApiService.decFreeCount();
    }

    @Override
    public Flowable<MyHttpResponse<VersionBean>> fetchVersionInfo() {
        // Uses the same channel lookup as fetchConfigInfo, but the MeApis method here is
        // getVersionInfo and it takes only the channel.
        return mMeApiService.getVersionInfo(WalleChannelReader.getChannel(App.getInstance()));
    }

    @Override
    public Flowable<MyHttpResponse<List<ListItemBean>>> parseList(ServerParseRequestBody body) {
        return mMeApiService.parseList(body);
    }

    @Override
    public Flowable<MyHttpResponse<DetailBean>> parseDetail(ServerParseRequestBody body) {
        return mMeApiService.parseDetail(body);
    }

    @Override
    public Flowable<MyHttpResponse<String>> encode(ServerParseRequestBody body) {
        return mMeApiService.encode(body);
    }

    @Override
    public Flowable<MyHttpResponse<List<String>>> fetchFilter() {
        return mMeApiService.fetchFilter();
    }

    @Override
    public Flowable<MyHttpResponse<String>> addFilter(String str) {
        // The keyword goes out as the keyword query parameter of a GET, so Retrofit URL-encodes it
        // into the address rather than sending it in a body.
        return mMeApiService.addFilter(str);
    }

    @Override
    public Flowable<MyHttpResponse<String>> delFilter(String str) {
        return mMeApiService.delFilter(str);
    }
}
