/*
 * Contract for reading and writing the night-mode flag and the stored IMEI.
 */
package com.ixtalix.btgo.model.prefs;

public interface PreferencesHelper {

    boolean getNightModeState();

    void setNightModeState(boolean nightMode);

    String getIMEI();

    void setIMEI(String imei);
}
