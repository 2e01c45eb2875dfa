// Stand-in for the scan setting of the Bluetooth API: scan time (ms) and type.
package com.tuya.smart.android.ble.api;

public class LeScanSetting {
    private final long scanTime;
    private final ScanType scanType;

    public LeScanSetting(long scanTime, ScanType scanType) {
        this.scanTime = scanTime;
        this.scanType = scanType;
    }

    public long getScanTime() {
        return scanTime;
    }

    public ScanType getScanType() {
        return scanType;
    }
}
