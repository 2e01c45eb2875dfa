// Stand-in for the Bluetooth operator interface that BleOperatorImpl implements.
package com.tuya.smart.android.ble;

import android.app.PendingIntent;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;

import com.tuya.smart.android.ble.api.BleRssiListener;
import com.tuya.smart.android.ble.api.LeConnectResponse;
import com.tuya.smart.android.ble.api.LeConnectStatusResponse;
import com.tuya.smart.android.ble.api.LeScanSetting;
import com.tuya.smart.android.ble.api.ScanType;
import com.tuya.smart.android.ble.api.TyBleScanResponse;

import java.util.List;

public interface ITuyaBleOperator {
    boolean isBleSupported();

    boolean isBluetoothOpened();

    boolean openBluetooth();

    boolean closeBluetooth();

    void startLeScan(int scanTime, ScanType scanType, TyBleScanResponse response);

    void stopLeScan();

    void clearLeCache();

    void startLeScan(LeScanSetting scanSetting, TyBleScanResponse response);

    int getBondState(String devId);

    void connectBleDevice(String devId, LeConnectResponse response);

    void disconnectBleDevice(String devId);

    void registerBleConnectStatus(String devId, LeConnectStatusResponse response);

    void unregisterBleConnectStatus(String devId);

    void startScan(List<ScanFilter> filters, ScanSettings scanSettings, PendingIntent callbackIntent);

    void stopScan(PendingIntent callbackIntent);

    void readBluetoothRssi(String dev, BleRssiListener rssiListener);
}
