/*
 * Holds an optional Long id that defaults to 0 when omitted but may be null.
 */
package com.ixtalix.btgo.network.param

data class IdParam(
        val id: Long? = 0
)
