// Stand-in for the connect response of the Bluetooth API.
package com.tuya.smart.android.ble.api;

public interface LeConnectResponse {
    void onConnectSuccess(String devId);

    void onConnectFailure(String devId, String errorMsg);
}
