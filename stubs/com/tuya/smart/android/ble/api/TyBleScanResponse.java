// Stand-in for the scan response of the Bluetooth API: one call for each device found.
package com.tuya.smart.android.ble.api;

public interface TyBleScanResponse {
    void onResult(String address, String name, int rssi, ScanType scanType);
}
