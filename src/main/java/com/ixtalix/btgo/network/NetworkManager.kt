/*
 * Exposes a connectivity check by delegating to the isConnected extension on the stored
 * application Context.
 */
package com.ixtalix.btgo.network

import android.annotation.SuppressLint
import android.content.Context
import com.ixtalix.btgo.util.isConnected

/**
 * 查询网络连接的状态
 */
class NetworkManager(private val applicationContext: Context) {


    @SuppressLint("MissingPermission")
    fun isConnected() = applicationContext.isConnected()

}
