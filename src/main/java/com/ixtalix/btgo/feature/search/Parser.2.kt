package com.ixtalix.btgo.feature.search

/**
 * Jsoup timeouts are in milliseconds, so 15000 allows 15 seconds.
 */
const val JSOUP_TIMEOUT = 15000
