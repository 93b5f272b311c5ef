/*
 * Holds a nullable versionCode and a nullable channel, and both must be passed explicitly.
 */
package com.ixtalix.btgo.network.param

data class VersionParam(
        val versionCode: Int?,
        val channel: String?
)
