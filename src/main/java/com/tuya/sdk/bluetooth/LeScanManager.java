/*
 * Runs at most one BLE scan at a time through the default adapter's LE scanner. Starting a scan
 * first stops any running one, then posts a main-looper timer that calls stopLeScan after the
 * setting's scan time. Every result device goes into DeviceScanCache, but the caller's response
 * hears each address only once. The set of reported addresses outlives single scans, so a device
 * seen in an earlier scan stays silent until clearCache runs.
 */
package com.tuya.sdk.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;

import com.tuya.sdk.ble.core.manager.DeviceScanCache;
import com.tuya.smart.android.ble.api.LeScanSetting;
import com.tuya.smart.android.ble.api.ScanType;
import com.tuya.smart.android.ble.api.TyBleScanResponse;

import java.util.HashSet;
import java.util.Set;

/**
 * LE scan on the adapter's scanner. Each device is handed to the response once (by address) until
 * clearCache; the scan stops by itself when its time has passed.
 */
public class LeScanManager {
    private static final LeScanManager INSTANCE = new LeScanManager();

    /**
     * Addresses already passed to a response; it is guarded by the instance lock both here and
     * inside the scan callback.
     */
    private final Set<String> reportedAddresses = new HashSet<>();
    private ScanCallback scanCallback;
    private Handler handler;

    private final Runnable stopRunnable = new Runnable() {
        @Override
        public void run() {
            stopLeScan();
        }
    };

    public static LeScanManager getInstance() {
        return INSTANCE;
    }

    public void startLeScan(int scanTime, ScanType scanType, TyBleScanResponse response) {
        startLeScan(new LeScanSetting(scanTime, scanType), response);
    }

    /**
     * Calling stopLeScan first cancels the old callback and its timer, so a second start never
     * leaves two scans or two timeouts live.
     */
    public synchronized void startLeScan(final LeScanSetting scanSetting, final TyBleScanResponse response) {
        stopLeScan();
        handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(stopRunnable, scanSetting.getScanTime());
        scanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                BluetoothDevice device = result.getDevice();
                // Caching happens before the duplicate check, so repeated advertisements are still
                // cached but not reported.
                DeviceScanCache.INSTANCE.put(device);
                synchronized (LeScanManager.this) {
                    // Set.add returns false for a known address; for example, a second result for
                    // AA:BB:CC:DD:EE:01 returns here.
                    if (!reportedAddresses.add(device.getAddress())) {
                        return;
                    }
                }
                if (response != null) {
                    response.onResult(device.getAddress(), device.getName(), result.getRssi(), scanSetting.getScanType());
                }
            }
        };
        BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner().startScan(scanCallback);
    }

    public synchronized void stopLeScan() {
        // The null check makes a stop before any start, or a second stop, a no-op; handler is
        // always set whenever scanCallback is.
        if (scanCallback != null) {
            BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner().stopScan(scanCallback);
            scanCallback = null;
            // Removing the timer keeps an early stop from leaving a pending stop that would cut
            // short the next scan.
            handler.removeCallbacks(stopRunnable);
        }
    }

    public synchronized void clearCache() {
        reportedAddresses.clear();
    }
}
