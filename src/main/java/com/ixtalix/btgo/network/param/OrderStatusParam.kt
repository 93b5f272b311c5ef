/*
 * Wraps a single required orderNo string in a data class.
 */
package com.ixtalix.btgo.network.param

data class OrderStatusParam(
        val orderNo: String
)
