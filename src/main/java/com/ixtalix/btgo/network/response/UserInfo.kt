/*
 * The user, their configuration entries and an optional login reply.
 */
package com.ixtalix.btgo.network.response

import com.ixtalix.btgo.database.model.Config
import com.ixtalix.btgo.database.model.User

data class UserInfo(
    val user: User?,
    val configList: List<Config>,
    val loginResponse: LoginResponse?
)
