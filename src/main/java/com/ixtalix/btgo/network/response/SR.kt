package com.ixtalix.btgo.network.response

/**
 * The server's reply envelope: code 0 is success, 401 asks for a login, 601 for a recharge.
 */
data class SR<T>(
    val code: Int,
    val msg: String?,
    val data: T?
)
