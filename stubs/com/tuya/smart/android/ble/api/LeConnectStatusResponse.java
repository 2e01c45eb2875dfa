// Stand-in for the connect status response of the Bluetooth API: hears each connect and disconnect.
package com.tuya.smart.android.ble.api;

public interface LeConnectStatusResponse {
    void onConnectStatusChanged(String devId, boolean connected);
}
