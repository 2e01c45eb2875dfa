// Stand-in for the scan cache: the devices scanned, by address.
package com.tuya.sdk.ble.core.manager;

import android.bluetooth.BluetoothDevice;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public enum DeviceScanCache {
    INSTANCE;

    private final Map<String, BluetoothDevice> devices = new ConcurrentHashMap<>();

    public void put(BluetoothDevice device) {
        devices.put(device.getAddress(), device);
    }

    public BluetoothDevice get(String address) {
        return devices.get(address);
    }

    public void clearCache() {
        devices.clear();
    }
}
