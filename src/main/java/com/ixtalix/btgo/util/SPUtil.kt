/*
 * Reads and writes two settings in the "btgo" preferences file. Writes use apply, so a change is
 * visible at once and saved to disk later.
 */
package com.ixtalix.btgo.util

import android.content.Context
import android.content.SharedPreferences
import com.ixtalix.btgo.BtgoApplication

/**
 * The app's small stored settings: the last account email and the Wi-Fi-only download switch.
 */
object SPUtil {
    private const val KEY_EMAIL = "account_email"
    private const val KEY_WIFI_ONLY = "wifi_only"

    /**
     * Fetched from the application instance on every access instead of being stored.
     */
    private val sp: SharedPreferences
        get() = BtgoApplication.INSTANCE.getSharedPreferences("btgo", Context.MODE_PRIVATE)

    fun getEmail(): String? = sp.getString(KEY_EMAIL, null)

    fun saveAccount(email: String) {
        sp.edit().putString(KEY_EMAIL, email).apply()
    }

    /**
     * Reads false until it has been set.
     */
    var wifiOnly: Boolean
        get() = sp.getBoolean(KEY_WIFI_ONLY, false)
        set(value) = sp.edit().putBoolean(KEY_WIFI_ONLY, value).apply()
}
