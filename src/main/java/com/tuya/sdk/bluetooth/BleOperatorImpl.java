/*
 * Implements ITuyaBleOperator by passing each call to a shared manager. Adapter state and bond
 * queries go to BluetoothHelper, and ScanType or LeScanSetting scans go to the LeScanManager
 * singleton. Per-device connect, disconnect and status listeners go to NormalBleConnectManager.
 * PendingIntent scans and RSSI reads go to the client held by BleClientManager. The class has no
 * fields, so separate instances reach the same managers.
 */
package com.tuya.sdk.bluetooth;

import android.app.PendingIntent;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;

import com.tuya.sdk.ble.core.manager.DeviceScanCache;
import com.tuya.sdk.ble.core.manager.NormalBleConnectManager;
import com.tuya.sdk.blelib.connect.response.BleReadRssiResponse;
import com.tuya.sdk.blescan.utils.BluetoothHelper;
import com.tuya.smart.android.ble.ITuyaBleOperator;
import com.tuya.smart.android.ble.api.BleRssiListener;
import com.tuya.smart.android.ble.api.LeConnectResponse;
import com.tuya.smart.android.ble.api.LeConnectStatusResponse;
import com.tuya.smart.android.ble.api.LeScanSetting;
import com.tuya.smart.android.ble.api.ScanType;
import com.tuya.smart.android.ble.api.TyBleScanResponse;

import java.util.List;

public class BleOperatorImpl implements ITuyaBleOperator {

    @Override
    public boolean isBleSupported() {
        return BluetoothHelper.isBleSupported();
    }

    @Override
    public boolean isBluetoothOpened() {
        return BluetoothHelper.isBluetoothEnabled();
    }

    @Override
    public boolean openBluetooth() {
        return BluetoothHelper.openBluetooth();
    }

    @Override
    public boolean closeBluetooth() {
        return BluetoothHelper.closeBluetooth();
    }

    @Override
    public void startLeScan(int scanTime, ScanType scanType, TyBleScanResponse response) {
        LeScanManager.getInstance().startLeScan(scanTime,scanType,response);
    }

    @Override
    public void stopLeScan() {
        LeScanManager.getInstance().stopLeScan();
    }

    @Override
    public void clearLeCache() {
        // Clears two caches in turn, the device scan cache and the scan manager's own cache.
        // Clearing only one would leave the other's entries in place.
        DeviceScanCache.INSTANCE.clearCache();
        LeScanManager.getInstance().clearCache();
    }

    @Override
    public void startLeScan(LeScanSetting scanSetting, TyBleScanResponse response) {
        LeScanManager.getInstance().startLeScan(scanSetting,response);
    }

    @Override
    public int getBondState(String devId) {
        return BluetoothHelper.getBondState(devId);
    }

    @Override
    public void connectBleDevice(String devId, LeConnectResponse response) {
        // Connect, disconnect and status registration all use the same device id key in
        // NormalBleConnectManager. unregisterBleConnectStatus undoes a registration made for that
        // id.
        NormalBleConnectManager.INSTANCE.connectBleDevice(devId, response);
    }

    @Override
    public void disconnectBleDevice(String devId) {
        NormalBleConnectManager.INSTANCE.disconnectBleDevice(devId);
    }

    @Override
    public void registerBleConnectStatus(String devId, LeConnectStatusResponse response) {
        NormalBleConnectManager.INSTANCE.registerBleConnectStatus(devId, response);
    }

    @Override
    public void unregisterBleConnectStatus(String devId) {
        NormalBleConnectManager.INSTANCE.unregisterBleConnectStatus(devId);
    }

    @Override
    public void startScan(List<ScanFilter> filters, ScanSettings scanSettings, PendingIntent callbackIntent) {
        // Uses the platform form of scanning in which results arrive through the PendingIntent
        // rather than through a callback. stopScan takes the intent that started the scan.
        BleClientManager.getInstance().getClient().startScan(filters, scanSettings, callbackIntent);
    }

    @Override
    public void stopScan(PendingIntent callbackIntent) {
        BleClientManager.getInstance().getClient().stopScan(callbackIntent);
    }


    @Override
    public void readBluetoothRssi(String dev, final BleRssiListener rssiListener) {
        // The RSSI is forwarded as received even when the read failed, so listeners should check
        // the boolean before using it. A null listener simply drops the result.
        BleClientManager.getInstance().getClient().readRssi(dev, new BleReadRssiResponse() {
            @Override
            public void onResponse(int code, Integer rssi) {
                if (rssiListener != null) {
                    // code 0 means the read succeeded
                    rssiListener.onResult(code== 0,rssi);
                }
            }
        });
    }


}
