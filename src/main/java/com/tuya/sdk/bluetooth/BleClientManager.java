/*
 * Lazily builds a single BluetoothClient on the SDK's application context and hands it out through
 * the eagerly built singleton; getClient is synchronized so that concurrent first calls create
 * only one client.
 */
package com.tuya.sdk.bluetooth;

import com.tuya.sdk.blelib.BluetoothClient;
import com.tuya.smart.sdk.TuyaSdk;

/**
 * Holds the one Bluetooth client, made with the application of TuyaSdk.
 */
public class BleClientManager {
    private static final BleClientManager INSTANCE = new BleClientManager();

    private BluetoothClient client;

    public static BleClientManager getInstance() {
        return INSTANCE;
    }

    public synchronized BluetoothClient getClient() {
        if (client == null) {
            client = new BluetoothClient(TuyaSdk.getApplication());
        }
        return client;
    }
}
