/*
 * Wraps one required deviceId string in a data class compared by value.
 */
package com.ixtalix.btgo.network.param

data class DeviceIdParam(
        val deviceId: String
)
