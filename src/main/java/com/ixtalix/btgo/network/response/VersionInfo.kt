/*
 * A released app version: number, name, download link and optional summary.
 */
package com.ixtalix.btgo.network.response

data class VersionInfo(
    val versionCode: Int,
    val versionName: String,
    val downloadLink: String,
    val summary: String?
)
