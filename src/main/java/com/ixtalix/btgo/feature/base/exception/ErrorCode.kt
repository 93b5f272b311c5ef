/*
 * Shared error codes and default messages; the paging callback uses code 99 for failed responses
 * without a body.
 */
package com.ixtalix.btgo.feature.base.exception

object ErrorCode {
    const val NETWORK_ERROR_CODE = 99
    const val NO_COOKIE_AVAILABLE_CODE = 8000
    const val NEED_RECHARGE_ERROR_CODE = 601
    const val FRONT_ERROR_CODE = 600
    const val SERVER_ERROR_CODE = 500

    const val NETWORK_ERROR_MSG = "网络错误"
    const val SERVER_ERROR_MSG = "出了点问题"
}
