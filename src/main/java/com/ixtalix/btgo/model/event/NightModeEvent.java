/*
 * Carries a single night-mode flag, which stays false until setNightMode is called.
 */
package com.ixtalix.btgo.model.event;

public class NightModeEvent {

    private boolean isNightMode;

    public void setNightMode(boolean isNightMode) {
        this.isNightMode = isNightMode;
    }

    public boolean getNightMode() {
        return isNightMode;
    }
}
