/*
 * The reply to a login: a session token and the user's information.
 */
package com.ixtalix.btgo.network.response

data class LoginResponse(
    val token: String,
    val userInfo: UserInfo
)
