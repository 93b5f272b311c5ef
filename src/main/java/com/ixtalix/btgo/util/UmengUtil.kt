/*
 * Sends three analytics events, each with one UmengEvent key.
 */
package com.ixtalix.btgo.util

import android.content.Context
import com.ixtalix.btgo.base.enumes.UmengEvent
import com.ixtalix.btgo.feature.base.enums.ActionTypeEnum
import com.ixtalix.btgo.feature.search.bean.Engine
import com.umeng.analytics.MobclickAgent

/**
 * Analytics events, sent through Umeng under the ids of UmengEvent.
 */
object UmengUtil {
    fun sendSearchEvent(context: Context, engine: Engine?) {
        // A null engine is sent with an empty name.
        MobclickAgent.onEvent(context, UmengEvent.SEAECH.event, mapOf(UmengEvent.SEAECH.key to (engine?.name ?: "")))
    }

    fun sendDownloadEvent(context: Context, actionType: ActionTypeEnum) {
        MobclickAgent.onEvent(context, UmengEvent.DOWNLOAD.event, mapOf(UmengEvent.DOWNLOAD.key to actionType.name))
    }

    /**
     * Sends the pay type under the fixed key "payType", and the package name under the event's
     * key, empty when null.
     */
    fun sendPayEvent(context: Context, payType: String, packageName: String?) {
        MobclickAgent.onEvent(
            context, UmengEvent.PAY_SUCCESS.event,
            mapOf("payType" to payType, UmengEvent.PAY_SUCCESS.key to (packageName ?: ""))
        )
    }
}
