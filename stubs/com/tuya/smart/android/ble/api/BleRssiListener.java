// Stand-in for the RSSI listener of the Bluetooth API.
package com.tuya.smart.android.ble.api;

public interface BleRssiListener {
    void onResult(boolean success, int rssi);
}
