/*
 * Carries a required email and password pair as one immutable value.
 */
package com.ixtalix.btgo.network.param

data class LoginParam(
        val email: String,
        val password: String
)
