/*
 * Carries email, password and code, all required non-null strings, as one value.
 */
package com.ixtalix.btgo.network.param

data class ResetPasswordByEmailParam(
        val email: String,
        val password: String,
        val code: String
)
