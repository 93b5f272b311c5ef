/*
 * Lists the backend calls as methods that each return a Flowable of MyHttpResponse wrapping the
 * payload type. RetrofitHelper implements it by handing each call to the MeApis Retrofit service,
 * so no request goes out until a subscriber arrives.
 */
package com.ixtalix.btgo.model.http;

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

public interface HttpHelper {

    Flowable<MyHttpResponse<ConfigHolder>> fetchConfigInfo();

    Flowable<MyHttpResponse<PromoteInfo>> fetchPromoteInfo();

    Flowable<MyHttpResponse<String>> savePromoteText(String text);

    Flowable<MyHttpResponse<PrePayInfo>> prepay(PrePayInfo info);

    Flowable<MyHttpResponse<String>> decFreeCount();

    Flowable<MyHttpResponse<VersionBean>> fetchVersionInfo();

    /**
     * parseList, parseDetail and encode all take the same ServerParseRequestBody. They differ only
     * in the server path they reach and in the result type: a list of items, one detail, or a
     * string.
     */
    Flowable<MyHttpResponse<List<ListItemBean>>> parseList(ServerParseRequestBody body);

    Flowable<MyHttpResponse<DetailBean>> parseDetail(ServerParseRequestBody body);

    Flowable<MyHttpResponse<String>> encode(ServerParseRequestBody body);

    Flowable<MyHttpResponse<List<String>>> fetchFilter();

    /**
     * Filter keywords are plain strings. Adding and deleting one both reply with a String payload,
     * and fetchFilter returns the whole list.
     */
    Flowable<MyHttpResponse<String>> addFilter(String str);

    Flowable<MyHttpResponse<String>> delFilter(String str);

}
