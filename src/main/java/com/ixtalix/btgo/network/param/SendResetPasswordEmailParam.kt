/*
 * Wraps a single required email string in a data class compared by value.
 */
package com.ixtalix.btgo.network.param

data class SendResetPasswordEmailParam(
        val email: String
)
