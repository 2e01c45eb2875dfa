// Stand-in for the Bluetooth library's client: system scans on the adapter's scanner, and RSSI reads
// over GATT.
package com.tuya.sdk.blelib;

import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.content.Context;

import com.tuya.sdk.blelib.connect.response.BleReadRssiResponse;

import java.util.List;

public class BluetoothClient {
    private final Context context;

    public BluetoothClient(Context context) {
        this.context = context;
    }

    public void startScan(List<ScanFilter> filters, ScanSettings settings, PendingIntent callbackIntent) {
        BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner().startScan(filters, settings, callbackIntent);
    }

    public void stopScan(PendingIntent callbackIntent) {
        BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner().stopScan(callbackIntent);
    }

    /**
     * Connects, reads the remote RSSI and closes the connection.
     */
    public void readRssi(String mac, final BleReadRssiResponse response) {
        BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac).connectGatt(context, false, new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                if (newState != BluetoothProfile.STATE_CONNECTED) {
                    answer(gatt, status == BluetoothGatt.GATT_SUCCESS ? BluetoothGatt.GATT_FAILURE : status, 0);
                } else if (!gatt.readRemoteRssi()) {
                    answer(gatt, BluetoothGatt.GATT_FAILURE, 0);
                }
            }

            @Override
            public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
                answer(gatt, status, rssi);
            }

            private void answer(BluetoothGatt gatt, int code, int rssi) {
                gatt.close();
                response.onResponse(code, rssi);
            }
        });
    }
}
