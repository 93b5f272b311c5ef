package com.ixtalix.btgo.util

import android.content.Context
import com.ixtalix.btgo.BtgoApplication
import java.util.UUID

/**
 * The device id sent to the server: made once and kept across restarts.
 */
object UUIDUtil {
    private const val KEY_UUID = "device_uuid"

    @Synchronized
    fun get(): String {
        val sp = BtgoApplication.INSTANCE.getSharedPreferences("btgo", Context.MODE_PRIVATE)
        return sp.getString(KEY_UUID, null) ?: UUID.randomUUID().toString().also {
            sp.edit().putString(KEY_UUID, it).apply()
        }
    }
}
