// Stand-in for the Bluetooth library's RSSI response: code 0 on success, the GATT status otherwise.
package com.tuya.sdk.blelib.connect.response;

public interface BleReadRssiResponse {
    void onResponse(int code, Integer rssi);
}
