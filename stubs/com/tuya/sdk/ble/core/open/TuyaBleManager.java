// Stand-in for the Bluetooth manager: holds the home id that the caller sets.
package com.tuya.sdk.ble.core.open;

public enum TuyaBleManager {
    INSTANCE;

    private long homeId;

    public long getHomeId() {
        return homeId;
    }

    public void setHomeId(long homeId) {
        this.homeId = homeId;
    }
}
