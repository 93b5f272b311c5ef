/*
 * Maps action codes 1 to 3 to actions with display labels; getEnum returns null for any other
 * code.
 */
package com.ixtalix.btgo.feature.base.enums

enum class ActionTypeEnum(val code: Int, val desc: String) {
    COPY_LINK(1, "复制"),
    DOWNLOAD_OTHER(2, "其它应用下载"),
    DOWNLOAD_PRO(3, "高速下载");

    companion object {
        fun getEnum(code: Int) = when(code) {
            1 -> COPY_LINK
            2 -> DOWNLOAD_OTHER
            3 -> DOWNLOAD_PRO
            else -> null
        }
    }
}
