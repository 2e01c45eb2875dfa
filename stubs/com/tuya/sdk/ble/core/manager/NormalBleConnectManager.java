// Stand-in for the connection manager: connects over GATT to a scanned device, and tells the
// registered status responses of each connect and disconnect of that device.
package com.tuya.sdk.ble.core.manager;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothProfile;

import com.tuya.smart.android.ble.api.LeConnectResponse;
import com.tuya.smart.android.ble.api.LeConnectStatusResponse;
import com.tuya.smart.sdk.TuyaSdk;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public enum NormalBleConnectManager {
    INSTANCE;

    private final Map<String, BluetoothGatt> gatts = new ConcurrentHashMap<>();
    private final Map<String, LeConnectStatusResponse> statusResponses = new ConcurrentHashMap<>();

    public void connectBleDevice(final String devId, final LeConnectResponse response) {
        BluetoothDevice device = DeviceScanCache.INSTANCE.get(devId);
        if (device == null) {
            response.onConnectFailure(devId, "device not scanned");
            return;
        }
        gatts.put(devId, device.connectGatt(TuyaSdk.getApplication(), false, new BluetoothGattCallback() {
            private boolean answered;

            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                boolean connected = newState == BluetoothProfile.STATE_CONNECTED;
                if (!connected) {
                    gatt.close();
                    gatts.remove(devId);
                }
                if (!answered) {
                    answered = true;
                    if (connected) {
                        response.onConnectSuccess(devId);
                    } else {
                        response.onConnectFailure(devId, "gatt status " + status);
                    }
                }
                LeConnectStatusResponse statusResponse = statusResponses.get(devId);
                if (statusResponse != null) {
                    statusResponse.onConnectStatusChanged(devId, connected);
                }
            }
        }));
    }

    public void disconnectBleDevice(String devId) {
        BluetoothGatt gatt = gatts.get(devId);
        if (gatt != null) {
            gatt.disconnect();
        }
    }

    public void registerBleConnectStatus(String devId, LeConnectStatusResponse response) {
        statusResponses.put(devId, response);
    }

    public void unregisterBleConnectStatus(String devId) {
        statusResponses.remove(devId);
    }
}
