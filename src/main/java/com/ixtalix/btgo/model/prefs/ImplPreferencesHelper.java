/*
 * Stores two settings, the night-mode flag and an IMEI string, in one private SharedPreferences
 * file. When nothing has been saved, reads fall back to false and an empty string. Writes use
 * apply(), which updates memory at once and writes to disk in the background.
 */
package com.ixtalix.btgo.model.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixtalix.btgo.app.App;

import javax.inject.Inject;

public class ImplPreferencesHelper implements PreferencesHelper {

    private static final String SHAREDPREFERENCES_NAME = "btdog_sp";
    private final SharedPreferences mSPrefs;

    // preference field
    private static final boolean DEFAULT_NIGHT_MODE = false;

    @Inject
    public ImplPreferencesHelper() {
        // Needs the App instance to exist when this helper is injected. MODE_PRIVATE limits the
        // file to this app.
        mSPrefs = App.getInstance()
                .getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public boolean getNightModeState() {
        return mSPrefs.getBoolean("night_mode", DEFAULT_NIGHT_MODE);
    }

    @Override
    public void setNightModeState(boolean nightMode) {
        mSPrefs.edit()
                .putBoolean("night_mode", nightMode)
                .apply();
    }

    @Override
    public String getIMEI() {
        return mSPrefs.getString("imei", "");
    }

    @Override
    public void setIMEI(String imei) {
        mSPrefs.edit().putString("imei", imei).apply();
    }
}
