/*
 * Builds one OkHttp client in the constructor and keeps a map from engine id to parser, filled by
 * initParsers, so that list and detail requests become Flowables run by the engine's parser.
 * initParsers must run before getParser, fetchList or fetchDetail, because parserMap is only
 * created there. fetchList either asks the data manager to encode the keyword first and uses the
 * returned string in its place, or defers straight to the parser. getListUrl picks one of the
 * engine's URL templates by engine type, keyword, page and sort order, then fills in the {keyword}
 * and {page} placeholders. fetchDetail passes the item link through unchanged as the detail URL.
 */
package com.ixtalix.btgo.model.engine;

import android.text.TextUtils;

import com.ixtalix.btgo.app.App;
import com.ixtalix.btgo.app.Constants;
import com.ixtalix.btgo.base.enumes.EngineType;
import com.ixtalix.btgo.model.bean.param.ServerParseRequestBody;
import com.ixtalix.btgo.model.bean.search.DetailBean;
import com.ixtalix.btgo.model.bean.search.EngineBean;
import com.ixtalix.btgo.model.bean.search.ListItemBean;
import com.ixtalix.btgo.model.engine.parser.Parser;
import com.ixtalix.btgo.model.engine.parser.ServerParser;
import com.ixtalix.btgo.util.RxUtil;
import com.ixtalix.btgo.util.SystemUtil;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.reactivestreams.Publisher;

/**
 * 搜索引擎管理者
 */
public class EngineManager {
    /**
     * Null until initParsers runs; each call to initParsers replaces the whole map, so parsers
     * from an earlier call are dropped.
     */
    private Map<String, Parser> parserMap; // 引擎id,解析器

    private OkHttpClient client;

    /**
     * Configures the given builder with a trust manager and hostname verifier that accept any
     * certificate and host, a disk cache, a cache-control interceptor, timeouts and retry on
     * connection failure, then builds the client once.
     */
    public EngineManager(OkHttpClient.Builder builder) {
        // 信任所有证书
        final TrustManager[] trustAllCerts = new TrustManager[]{
                new X509TrustManager() {
                    // Both check methods are empty and never throw, so every client and server
                    // chain is accepted.
                    @Override
                    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    }

                    @Override
                    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    }

                    @Override
                    public X509Certificate[] getAcceptedIssuers() {
                        // An empty array, not null, is returned for the accepted issuers.
                        return new X509Certificate[0];
                    }
                }
        };
        // The factory stays null when SSLContext setup throws; it is passed to the builder either
        // way.
        SSLSocketFactory sslSocketFactory;
        try {
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustAllCerts, new SecureRandom());
            sslSocketFactory = sslContext.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
            sslSocketFactory = null;
        }

        //设置缓存
        File cacheFile = new File(Constants.PATH_CACHE);
        // 1024 * 1024 * 50 = 52,428,800 bytes under Constants.PATH_CACHE.
        Cache cache = new Cache(cacheFile, 1024 * 1024 * 50); //50Mb 缓存的大小
        //网络拦截器
        Interceptor netCacheInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // When offline, the request is rewritten with FORCE_CACHE so OkHttp answers only
                // from the cache, returning a 504 response if nothing is stored.
                if (!SystemUtil.isNetworkConnected()) {
                    request = request.newBuilder()
                            .cacheControl(CacheControl.FORCE_CACHE)
                            .build();
                }
                // Connectivity is checked again after proceed, because it may have changed while
                // the request ran.
                Response response = chain.proceed(request);
                //判断是否连接网络
                if (SystemUtil.isNetworkConnected()) {
                    response = response.newBuilder()
                            .header("Cache-Control", "public, max-age=" + 0)
                            .removeHeader("Pragma")
                            .build();
                } else {
                    // max-stale of 2419200 seconds is 2419200 / 86400 = 28 days that a cached copy
                    // may still be served while offline.
                    response = response.newBuilder()
                            .header("Cache-Control", "public, only-if-cached, max-stale=" + 2419200)
                            .removeHeader("Pragma")
                            .build();
                }
                return response;
            }
        };
        // The same interceptor is registered twice: as an application interceptor it sees the
        // request before the cache does, so FORCE_CACHE applies; as a network interceptor it
        // rewrites the response headers before the response is stored in the cache.
        builder.addNetworkInterceptor(netCacheInterceptor);
        builder.addInterceptor(netCacheInterceptor);
        builder.cache(cache);
        //设置超时
        builder.connectTimeout(10L, TimeUnit.SECONDS);
        builder.readTimeout(20L, TimeUnit.SECONDS);
        builder.writeTimeout(20L, TimeUnit.SECONDS);
        //错误重连
        builder.retryOnConnectionFailure(true);
        builder.sslSocketFactory(sslSocketFactory);
        builder.hostnameVerifier(new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                return true;
            }
        });

        client = builder.build();
    }

    /**
     * Returns null for an engine id with no parser, and throws NullPointerException if initParsers
     * has not run yet.
     */
    public Parser getParser(EngineBean engineBean) {
        return parserMap.get(engineBean.getId());
    }

    /**
     * 初始化解析器，服务器解析的引擎使用ServerParser，其余按引擎id加载同名解析器类
     *
     * @param engineBeans 引擎列表
     * @return 成功加载解析器的引擎
     */
    public List<EngineBean> initParsers(List<EngineBean> engineBeans) {
        // Only engines that got a parser are returned; for the others the exception is printed and
        // the engine is left out.
        List<EngineBean> result = new ArrayList<>();
        parserMap = new HashMap<>();
        for (EngineBean engineBean : engineBeans) {
            if (engineBean.isServerParse()) { //服务器解析
                result.add(engineBean);
                // Server-parsed engines skip the class lookup, and each one gets its own
                // ServerParser instance.
                parserMap.put(engineBean.getId(), new ServerParser());
                continue;
            }
            try {
                // The class name is the id with its first character upper-cased, e.g. id "btdb"
                // loads com.ixtalix.btgo.model.engine.parser.Btdb; an empty id makes substring(0,
                // 1) throw, which the catch below handles.
                Class<?> clazz = Class.forName("com.ixtalix.btgo.model.engine.parser." + engineBean.getId().substring(0, 1).toUpperCase() + engineBean.getId().substring(1));
                result.add(engineBean);
                ((Map) parserMap).put(engineBean.getId(), clazz.newInstance());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 请求某页数据
     *
     * @param engine  搜索引擎
     * @param keyword 关键字
     * @param page    页码
     * @param sortby  排序
     */
    public Flowable<List<ListItemBean>> fetchList(final EngineBean engine, final String keyword, final int page, final String sortby) {
        // On this path the server turns the keyword into an encoded string, which flatMap then
        // passes to getListUrl as the keyword.
        if (engine.isEncode()) { // 关键字需经服务器编码
            ServerParseRequestBody request = new ServerParseRequestBody();
            request.setEngineId(engine.getId());
            request.setKeyword(keyword);
            // observeOn(Schedulers.io()) makes the flatMap, which performs the blocking page
            // fetch, run on an io thread.
            return App.getAppComponent().getDataManager().encode(request)
                    .compose(RxUtil.rxSchedulerHelper())
                    .compose(RxUtil.handleMyResult())
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .flatMap(new Function<String, Publisher<List<ListItemBean>>>() {
                        @Override
                        public Publisher<List<ListItemBean>> apply(String url) throws Exception {
                            return getParser(engine).fetchList(getListUrl(engine, url, page, sortby), engine);
                        }
                    });
        } else {
            // defer delays the parser lookup, URL building and blocking fetch until subscription,
            // and an exception thrown in call, such as an IOException, reaches the subscriber as
            // onError.
            return Flowable.defer(new Callable<Publisher<List<ListItemBean>>>() {
                @Override
                public Publisher<List<ListItemBean>> call() throws Exception {
                    return getParser(engine).fetchList(getListUrl(engine, keyword, page, sortby), engine);
                }
            });
        }
    }

    /**
     * 获取请求列表url
     *
     * @param engine  搜索引擎
     * @param keyword 关键字
     * @param page    页码
     * @param sortby  排序
     */
    private String getListUrl(EngineBean engine, String keyword, int page, String sortby) {
        String url;

        // Home engines ignore keyword and sortby. Page 0 or below uses the plain URL; above 0,
        // url_page is used with only {page} replaced.
        if (EngineType.HOME.getName().equals(engine.getEngineType())) { // 如果是首页
            if (page > 0) {
                url = engine.getUrl_page().replace("{page}", String.valueOf(page));
            } else {
                url = engine.getUrl();
            }
        } else {
            if (!TextUtils.isEmpty(keyword)) { // 关键词不为空
                // Sort-specific templates are chosen only when page > 0. For example, keyword
                // "abc", page 2 and sortby "time" select url_keyword_page_time; any other non-null
                // sortby falls back to url_keyword_page.
                if (page > 0 && sortby != null) { // 有页码也有排序
                    if ("time".equals(sortby)) {
                        url = engine.getUrl_keyword_page_time();
                    } else if ("length".equals(sortby)) {
                        url = engine.getUrl_keyword_page_length();
                    } else if ("click".equals(sortby)) {
                        url = engine.getUrl_keyword_page_click();
                    } else {
                        url = engine.getUrl_keyword_page();
                    }
                } else if (page > 0 && sortby == null) { // 有页码无排序
                    url = engine.getUrl_keyword_page();
                } else if (page <= 0 && sortby == null) {
                    url = engine.getUrl_keyword();
                } else {
                    // page <= 0 with a non-null sortby lands here too, so sorting is ignored on
                    // page 0.
                    url = engine.getUrl_keyword();
                }
            } else { // 关键词为空
                // With an empty keyword, url_page is used whatever the sortby.
                url = engine.getUrl_page();
            }
            // Placeholders are replaced only after a template is chosen, and a template without
            // them is left unchanged; e.g. "/s/{keyword}/{page}" with "abc" and 2 becomes
            // "/s/abc/2".
            url = url.replace("{keyword}", keyword).replace("{page}", String.valueOf(page));
        }

        return url;
    }


    /**
     * 请求某个详情
     *
     * @param engine       搜索引擎
     * @param itemLink     条目链接
     * @param parser       解析器，为空时使用引擎对应的解析器
     * @param downloadLink 下载链接
     */
    public Flowable<DetailBean> fetchDetail(final EngineBean engine, final String itemLink, final Parser parser, final String downloadLink) {
        // A non-null parser argument takes precedence over the engine's parser from parserMap, and
        // the lookup is deferred until subscription.
        return Flowable.defer(new Callable<Publisher<DetailBean>>() {
            @Override
            public Publisher<DetailBean> call() throws Exception {
                if (parser != null) {
                    return parser.fetchDetail(getDetailUrl(engine, itemLink), downloadLink, engine);
                }
                return getParser(engine).fetchDetail(getDetailUrl(engine, itemLink), downloadLink, engine);
            }
        });
    }

    /**
     * 获取详情url，直接使用条目链接
     *
     * @param engine   搜索引擎
     * @param itemLink 条目链接
     */
    private String getDetailUrl(EngineBean engine, String itemLink) {
        // The item link is returned unchanged; engine is not consulted.
        return itemLink;
    }
}
