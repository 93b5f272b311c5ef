/*
 * Holds two mobile and two desktop browser user-agent strings. Each getter picks one at random
 * with List.random, so repeated calls can return different strings.
 */
package com.ixtalix.btgo.util

/**
 * User agents that the search sites are fetched with, one picked at random per request.
 */
object UserAgent {
    /**
     * Mobile browsers, one Android and one iPhone.
     */
    private val MOBILE = listOf(
        "Mozilla/5.0 (Linux; Android 10; Pixel 3) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/86.0.4240.99 Mobile Safari/537.36",
        "Mozilla/5.0 (iPhone; CPU iPhone OS 14_0 like Mac OS X) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/14.0 Mobile/15E148 Safari/604.1"
    )
    /**
     * Desktop browsers, one Windows and one Mac.
     */
    private val PC = listOf(
        "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/86.0.4240.111 Safari/537.36",
        "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/605.1.15 (KHTML, like Gecko) Version/14.0 Safari/605.1.15"
    )

    fun getRadomMobileUserAgent(): String = MOBILE.random()

    fun getRadomPcUserAgent(): String = PC.random()
}
