// Stand-in for the scan library's helper: all on the default adapter.
package com.tuya.sdk.blescan.utils;

import android.bluetooth.BluetoothAdapter;
import android.content.pm.PackageManager;

import com.tuya.smart.sdk.TuyaSdk;

public class BluetoothHelper {
    public static boolean isBleSupported() {
        return TuyaSdk.getApplication().getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public static boolean isBluetoothEnabled() {
        return BluetoothAdapter.getDefaultAdapter().isEnabled();
    }

    public static boolean openBluetooth() {
        return BluetoothAdapter.getDefaultAdapter().enable();
    }

    public static boolean closeBluetooth() {
        return BluetoothAdapter.getDefaultAdapter().disable();
    }

    public static int getBondState(String mac) {
        return BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac).getBondState();
    }
}
