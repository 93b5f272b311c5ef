/*
 * Pairs a required siteName with a required siteUrl, both plain strings.
 */
package com.ixtalix.btgo.network.param

data class WebsiteAddParam(
    val siteName: String,
    val siteUrl: String
)
