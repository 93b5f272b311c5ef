/*
 * Abstract base for parsers that scrape HTML with Jsoup, using a PC or mobile user agent chosen
 * per engine and a 20-second timeout. Before each fetch it calls disableSSLCertCheck. That method
 * uses the Constants.JSOUP_SSL_DISABLED flag to install, at most once per process, default
 * HttpsURLConnection settings that accept any certificate and host. Subclasses implement fetchList
 * and fetchDetail with getDoc or getRaw, then pass their list items through postProcess, which
 * drops items whose titles contain sensitive words.
 */
package com.ixtalix.btgo.model.engine.parser;

import android.util.Log;

import com.ixtalix.btgo.app.App;
import com.ixtalix.btgo.app.Constants;
import com.ixtalix.btgo.model.bean.search.EngineBean;
import com.ixtalix.btgo.model.bean.search.ListItemBean;
import com.ixtalix.btgo.util.filter.SensitiveFilter;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * 普通解析器
 */
public abstract class BaseParser implements Parser {
    /**
     * 20 * 1000 = 20000 milliseconds, used for both getDoc and getRaw.
     */
    private static final int JSOUP_TIMEOUT = 20 * 1000; //jsoup 请求超时
    private static final String JSOUP_UA_PC = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/60.0.3112.113 Safari/537.36";
    private static final String JSOUP_UA_MOBILE = "Mozilla/5.0 (iPhone; CPU iPhone OS 8_0 like Mac OS X) AppleWebKit/600.1.4 (KHTML, like Gecko) Version/8.0 Mobile/12A365 Safari/600.1.4";

    private SensitiveFilter sensitiveFilter;

    {
        // This instance initializer runs before each subclass constructor body, so the app
        // component must already exist when a parser is created, e.g. by
        // EngineManager.initParsers.
        sensitiveFilter = App.getAppComponent().getSensitiveFilter();
    }

    /**
     * Package-private, so only classes in this package can subclass it.
     */
    BaseParser() {
    }

    /**
     * 根据url获取html源码
     *
     * @param url    链接
     * @param engine 搜索引擎
     */
    Document getDoc(String url, EngineBean engine) throws IOException {
        Log.d("myLog", url);
        // Called before connecting so the default socket factory and hostname verifier are in
        // place for this request.
        disableSSLCertCheck();
        Document document;
        Connection conn = Jsoup
                .connect(url)
                .followRedirects(true)
                .timeout(JSOUP_TIMEOUT)
                .userAgent(getUA(engine));
        // get() parses the response as HTML; Jsoup throws an IOException subclass for error status
        // codes or non-HTML content types.
        document = conn.get();
        return document;
    }

    /**
     * 与getDoc不同，忽略内容类型，返回原始响应内容
     *
     * @param url    链接
     * @param engine 搜索引擎
     * @throws IOException
     */
    String getRaw(String url, EngineBean engine) throws IOException {
        Log.d("myLog", url);
        disableSSLCertCheck();
        String document;
        Connection conn = Jsoup
                .connect(url)
                .timeout(JSOUP_TIMEOUT)
                .userAgent(getUA(engine))
                .ignoreContentType(true);
        document = conn.execute().body();
        return document;
    }

    /**
     * 后处理，去掉标题含敏感词的条目
     *
     * @param beans 列表条目
     */
    List<ListItemBean> postProcess(List<ListItemBean> beans) {
        List<ListItemBean> rc = new ArrayList<>();
        for (ListItemBean isb : beans) {
            // Filters the title, replacing sensitive words with '*'.
            String newWord = sensitiveFilter.filter(isb.getTitle(), '*');
            // The comparison is by reference, not equals: an item is kept only when filter returns
            // the very same String object as getTitle; any other result is logged and dropped.
            if (!(isb.getTitle() == newWord)) {
                Log.d("myLog", "敏感词：" + isb.getTitle());
            } else {
                rc.add(isb);
            }
        }
        return rc;
    }

    /**
     * 获得UA
     *
     * @param era 搜索引擎
     */
    private String getUA(EngineBean era) {

        // A null engine gets the PC user agent.
        if (era != null && era.isMobile()) {
            return JSOUP_UA_MOBILE;
        } else {
            return JSOUP_UA_PC;
        }

    }

    /**
     * 信任所有证书
     */
    private void disableSSLCertCheck() {

        // The flag is set before the install below, so the setup runs at most once while the flag
        // stays true and is not retried if it fails.
        if (Constants.JSOUP_SSL_DISABLED)
            return;
        else
            Constants.JSOUP_SSL_DISABLED = true;

        // Both check methods are empty, so no chain is rejected; getAcceptedIssuers returns null
        // here.
        TrustManager[] trustAllCerts = new TrustManager[]{new X509TrustManager() {
            public java.security.cert.X509Certificate[] getAcceptedIssuers() {
                return null;
            }

            public void checkClientTrusted(X509Certificate[] certs, String authType) {
            }

            public void checkServerTrusted(X509Certificate[] certs, String authType) {
            }
        }};

        SSLContext sc = null;
        try {
            sc = SSLContext.getInstance("SSL");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        try {
            sc.init(null, trustAllCerts, new java.security.SecureRandom());
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
        // These defaults are JVM-wide and apply to every HttpsURLConnection opened in the process,
        // including the ones Jsoup uses.
        HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());

        // Create all-trusting host name verifier
        HostnameVerifier allHostsValid = new HostnameVerifier() {
            public boolean verify(String hostname, SSLSession session) {
                return true;
            }
        };

        // Install the all-trusting host verifier
        HttpsURLConnection.setDefaultHostnameVerifier(allHostsValid);
    }

}
