package com.ixtalix.btgo

/**
 * App-wide values. The server and Douban addresses are settings: the system properties
 * btgo.api.url and btgo.douban.url, falling back to this machine and the public Douban site.
 */
object Constants {
    /** Set once Parser has installed its trust-all SSL handling for jsoup. */
    @JvmField
    var JSOUP_SSL_DISABLED = false

    val API_URL: String
        get() = System.getProperty("btgo.api.url", "http://localhost:8080/")

    val DOUBAN_URL: String
        get() = System.getProperty("btgo.douban.url", "https://movie.douban.com/")
}
