/*
 * An ad entry: id and download link are required, every other field defaults to null, and
 * installed defaults to false.
 */
package com.ixtalix.btgo.feature.bean

import java.util.Date

data class Ad(
    val id: Long,
    val sort: Int? = null,
    val point: Int? = null,
    val name: String? = null,
    val summary: String? = null,
    val extra: String? = null,
    val appId: String? = null,
    val icon: String? = null,
    val downloadLink: String,
    val createTime: Date? = null,
    val installed: Boolean = false
)
