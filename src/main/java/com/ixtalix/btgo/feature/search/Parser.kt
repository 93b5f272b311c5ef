/*
 * Fetches a search engine's list or detail page with Jsoup and sends the fetched body to a remote
 * parse API, which returns it as SearchResult data. Everything about each request comes from the
 * Engine: its URL template, POST flags, headers, user-agent choice, and whether the response is
 * JSON or HTML. getList and getDetail are the entry points. Each moves to the IO dispatcher,
 * builds a request through getListConnection or getDetailConnection, fetches the body as JSON or
 * as HTML, and passes the result to MyApi inside safeApiCall1.
 */
package com.ixtalix.btgo.feature.search

import com.alibaba.fastjson.JSONObject
import com.ixtalix.btgo.Constants
import com.ixtalix.btgo.feature.search.bean.Engine
import com.ixtalix.btgo.feature.search.bean.SearchResult
import com.ixtalix.btgo.network.MyApi
import com.ixtalix.btgo.network.Resource
import com.ixtalix.btgo.network.param.DetailParseParam
import com.ixtalix.btgo.network.param.ListParseParam
import com.ixtalix.btgo.util.UserAgent
import com.ixtalix.btgo.util.safeApiCall1
import java.io.IOException
import java.net.URLEncoder
import java.security.KeyManagementException
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.security.cert.X509Certificate
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSession
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.jsoup.Connection
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import timber.log.Timber

/**
 * Jsoup timeouts are in milliseconds, so 15000 allows 15 seconds.
 */
const val JSOUP_TIMEOUT = 15000

class Parser(private val api: MyApi) {

    /**
     * Fills the engine's URL template. Every {keyword} is replaced by the keyword, which is UTF-8
     * URL-encoded when keywordEncode is set, so "a b" becomes "a+b". Every {page} is replaced by
     * the page number. A null keyword or page leaves its placeholder in the URL unchanged, and a
     * null urlTpl throws at the !!.
     */
    private fun getListUrl(engine: Engine, keyword: String?, pageIndex: Int?): String {
        var url = engine.urlTpl!!
        keyword?.let {
            url = url.replace("{keyword}", if (engine.keywordEncode) URLEncoder.encode(
                it,
                "utf-8"
            ) else it)
        }
        pageIndex?.let {
            url = url.replace("{page}", it.toString())
        }
        return url
    }

    /**
     * Sends a POST when engine.postList is set and a GET otherwise. By default Jsoup throws on
     * HTTP error statuses and on content types it cannot parse as HTML.
     */
    @Throws(IOException::class)
    fun getListDoc(engine: Engine, keyword: String?, pageIndex: Int?): Document {
        val conn = getListConnection(engine, keyword, pageIndex)
        return if (engine.postList) {
            conn.post()
        } else {
            conn.get()
        }
    }

    @Throws(IOException::class)
    fun getListJson(engine: Engine, keyword: String?, pageIndex: Int?): JSONObject {
        val conn = getListConnection(engine, keyword, pageIndex)
        // ignoreContentType lets Jsoup accept a JSON body, which fastjson then parses into a
        // JSONObject; a body that is not a JSON object makes the parse throw.
        conn.header("Content-Type", "application/json;charset=UTF-8")
        val response = conn.ignoreContentType(true).execute()
        return JSONObject.parseObject(response.body())
    }

    /**
     * Builds the request shared by both list fetches. It follows redirects, allows 15 seconds, and
     * takes the user agent from the mobile or PC getter according to engine.mobile, then adds the
     * engine's list headers.
     */
    private fun getListConnection(engine: Engine, keyword: String?, pageIndex: Int?): Connection {
        val url = getListUrl(engine, keyword, pageIndex)
        Timber.d(url)
        disableSSLCertCheck()
        val conn = Jsoup.connect(url).followRedirects(true).timeout(JSOUP_TIMEOUT)
            .userAgent(if (engine.mobile) UserAgent.getRadomMobileUserAgent() else UserAgent.getRadomPcUserAgent())
        engine.listHeaders?.let {
            for (pair in it) {
                conn.header(pair.key, pair.value)
            }
        }
        // Form fields are added only for POST engines. The keyword and the page each go in only
        // when both the value and its parameter name are non-null, followed by every fixed
        // postListOtherParams entry.
        if (engine.postList) {
            keyword?.let { engine.postListKeywordParam?.let { _k -> conn.data(_k, keyword) } }
            pageIndex?.let { engine.postListPageParam?.let { _p -> conn.data(_p, pageIndex.toString()) } }
            engine.postListOtherParams?.let {
                for (p in it) {
                    conn.data(p.key, p.value)
                }
            }
        }
        return conn
    }

    @Throws(IOException::class)
    fun getDetailDoc(engine: Engine, url: String): Document {
        val conn = getDetailConnection(engine, url)
        return if (engine.postDetail) {
            conn.post()
        } else {
            conn.get()
        }
    }

    @Throws(IOException::class)
    fun getDetailJson(engine: Engine, url: String): JSONObject {
        val conn = getDetailConnection(engine, url)
        conn.header("Content-Type", "application/json;charset=UTF-8")
        val response = conn.ignoreContentType(true).execute()
        return JSONObject.parseObject(response.body())
    }

    /**
     * Works like getListConnection, but the link is used as given with no template, and POST
     * engines send only the fixed postDetailOtherParams.
     */
    private fun getDetailConnection(engine: Engine, url: String): Connection {
        Timber.d(url)
        disableSSLCertCheck()
        val conn = Jsoup.connect(url).followRedirects(true).timeout(JSOUP_TIMEOUT)
            .userAgent(if (engine.mobile) UserAgent.getRadomMobileUserAgent() else UserAgent.getRadomPcUserAgent())
        engine.detailHeaders?.let {
            for (pair in it) {
                conn.header(pair.key, pair.value)
            }
        }
        if (engine.postDetail) {
            engine.postDetailOtherParams?.let {
                for (p in it) {
                    conn.data(p.key, p.value)
                }
            }
        }
        return conn
    }

    private fun disableSSLCertCheck() {
        if (Constants.JSOUP_SSL_DISABLED) {
            return
        }
        Constants.JSOUP_SSL_DISABLED = true
        // Create a trust manager that does not validate certificate chains
        val trustAllCerts = arrayOf<TrustManager>(
            object : X509TrustManager {
                override fun getAcceptedIssuers(): Array<X509Certificate>? {
                    return null
                }

                override fun checkClientTrusted(certs: Array<X509Certificate>, authType: String) {
                }

                override fun checkServerTrusted(certs: Array<X509Certificate>, authType: String) {
                }
            }
        )

        // Install the all-trusting trust manager
        var sc: SSLContext? = null
        try {
            sc = SSLContext.getInstance("SSL")
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }
        try {
            sc!!.init(null, trustAllCerts, SecureRandom())
        } catch (e: KeyManagementException) {
            e.printStackTrace()
        }
        HttpsURLConnection.setDefaultSSLSocketFactory(sc!!.socketFactory)

        // Create all-trusting host name verifier
        val allHostsValid: HostnameVerifier = object : HostnameVerifier {
            override fun verify(hostname: String?, session: SSLSession?): Boolean {
                return true
            }
        }

        // Install the all-trusting host verifier
        HttpsURLConnection.setDefaultHostnameVerifier(allHostsValid)
    }

    /**
     * The JSON path re-serializes the fetched object into a string before sending it. The HTML
     * path sends only the inner HTML of the first element matching engine.listRoot. The keyword is
     * passed to the parser in both cases.
     */
    suspend fun getList(engine: Engine, keyword: String?, pageIndex: Int): Resource<List<SearchResult>>? {
        return withContext(Dispatchers.IO) {
            try {
                if (engine.json) {
                    val json = getListJson(engine, keyword, pageIndex)
                    return@withContext safeApiCall1 {
                        api.listParse(ListParseParam(engine, json.toJSONString(), keyword))
                    }
                } else {
                    val doc = getListDoc(engine, keyword, pageIndex)
                    return@withContext safeApiCall1 {
                        api.listParse(ListParseParam(engine, doc.selectFirst(engine.listRoot).html(), keyword))
                    }
                }
            } catch (e: Exception) {
                // Fetch failures, such as IO errors, timeouts, HTTP error statuses or a bad JSON
                // body, are logged and returned as Resource.Error instead of being thrown to the
                // caller.
                Timber.e(e)
                return@withContext Resource.Error(e)
            }
        }
    }

    /**
     * Follows the same flow as getList, using the result's link as the URL. A null link throws at
     * the !! inside the try, so it is returned as Resource.Error.
     */
    suspend fun getDetail(engine: Engine, searchResult: SearchResult): Resource<SearchResult>? {
        return withContext(Dispatchers.IO) {
            try {
                if (engine.json) {
                    val json = getDetailJson(engine, searchResult.link!!)
                    return@withContext safeApiCall1 {
                        api.detailParse(
                            DetailParseParam(
                                engine,
                                json.toJSONString()
                            )
                        )
                    }
                } else {
                    // Only the inner HTML of the first element matching engine.detailRoot goes to
                    // the detail parser.
                    val doc = getDetailDoc(engine, searchResult.link!!)
                    return@withContext safeApiCall1 {
                        api.detailParse(
                            DetailParseParam(
                                engine,
                                doc.selectFirst(engine.detailRoot).html()
                            )
                        )
                    }
                }
            } catch (e: Exception) {
                Timber.e(e)
                return@withContext Resource.Error(e)
            }
        }
    }
}
