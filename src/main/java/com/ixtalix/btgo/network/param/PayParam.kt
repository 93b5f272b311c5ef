/*
 * Pairs a required Int payType with a required Long packageId.
 */
package com.ixtalix.btgo.network.param

data class PayParam(
        val payType: Int,
        val packageId: Long
)
