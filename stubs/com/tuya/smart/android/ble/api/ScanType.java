// Stand-in for the scan types of the Bluetooth API.
package com.tuya.smart.android.ble.api;

public enum ScanType {
    SINGLE,
    MESH
}
