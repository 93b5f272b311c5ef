/*
 * Holds one required Int actionType and nothing else, compared by value.
 */
package com.ixtalix.btgo.network.param

data class PreDownloadParam(
    /* 下载预检查的类型 */
    val actionType: Int
)
