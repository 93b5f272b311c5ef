/*
 * Carries email, password and deviceId, all required non-null strings, as one value.
 */
package com.ixtalix.btgo.network.param

data class RegisterByEmailParam(
        val email: String,
        val password: String,
        val deviceId: String
)
