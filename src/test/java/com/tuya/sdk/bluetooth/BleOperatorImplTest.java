/*
 * Drives `BleOperatorImpl` against Robolectric's Bluetooth shadows, so adapter state, scan results
 * and GATT callbacks are all simulated. Helpers put named devices on the air as queued scan
 * results and pick the most recent GATT a device opened. The callbacks record each answer as a
 * string in `events`, and tests assert on their order. The tests cover adapter on/off and bond
 * state, LE scans that report each device once until the cache is cleared and stop on their timer,
 * system scans with a PendingIntent, RSSI reads, and connects with per-device status listeners.
 */
package com.tuya.sdk.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.tuya.smart.android.ble.api.LeConnectResponse;
import com.tuya.smart.android.ble.api.LeScanSetting;
import com.tuya.smart.android.ble.api.ScanType;
import com.tuya.smart.android.ble.api.TyBleScanResponse;
import com.tuya.smart.sdk.TuyaSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BleOperatorImplTest {
    private static final String MAC = "AA:BB:CC:DD:EE:01";

    /**
     * A new operator per test instance; `setUp` still clears its LE cache so no device counts as
     * already reported.
     */
    private final BleOperatorImpl operator = new BleOperatorImpl();
    /**
     * Scan results, connect answers, RSSI answers and status changes all land here in call order,
     * which is what the assertions compare.
     */
    private final List<String> events = new ArrayList<>();
    private BluetoothAdapter adapter;

    private final TyBleScanResponse scanResponse = new TyBleScanResponse() {
        @Override
        public void onResult(String address, String name, int rssi, ScanType scanType) {
            events.add(address + " " + name + " " + rssi + " " + scanType);
        }
    };

    private final LeConnectResponse connectResponse = new LeConnectResponse() {
        @Override
        public void onConnectSuccess(String devId) {
            events.add("connected " + devId);
        }

        @Override
        public void onConnectFailure(String devId, String errorMsg) {
            events.add("failed " + devId);
        }
    };

    @Before
    public void setUp() {
        // The operator is used only after the SDK has been given the application context.
        TuyaSdk.init(RuntimeEnvironment.getApplication());
        adapter = BluetoothAdapter.getDefaultAdapter();
        operator.clearLeCache();
    }

    private ShadowBluetoothLeScanner scanner() {
        return shadowOf(adapter.getBluetoothLeScanner());
    }

    /**
     * Queues one scan result per rssi for the same named device, so a device can appear several
     * times in one scan.
     */
    private BluetoothDevice deviceOnAir(String mac, String name, int... rssis) {
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        shadowOf(device).setName(name);
        for (int rssi : rssis) {
            scanner().addScanResult(new ScanResult(device, null, rssi, rssi));
        }
        return device;
    }

    private static BluetoothGatt lastGatt(BluetoothDevice device) {
        // Every connect or RSSI read opens a new GATT on the device, so the last one in the list
        // belongs to the latest call.
        List<BluetoothGatt> gatts = shadowOf(device).getBluetoothGatts();
        return gatts.get(gatts.size() - 1);
    }

    @Test
    public void adapterJobsUseTheDefaultAdapter() {
        // `isBleSupported` only answers true once the package manager reports the LE feature.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        assertTrue(operator.isBleSupported());
        assertTrue(operator.closeBluetooth());
        assertFalse(operator.isBluetoothOpened());
        assertTrue(operator.openBluetooth());
        assertTrue(operator.isBluetoothOpened());
        shadowOf(adapter.getRemoteDevice(MAC)).setBondState(BluetoothDevice.BOND_BONDED);
        assertEquals(BluetoothDevice.BOND_BONDED, operator.getBondState(MAC));
    }

    @Test
    public void leScanReportsEachDeviceOnceUntilTheCacheIsClearedAndStopsAfterItsTime() {
        // Two results for one device must produce one report, and the pattern accepts either rssi
        // since the test does not fix which result counts.
        deviceOnAir(MAC, "Lamp", -50, -51);
        operator.startLeScan(1000, ScanType.SINGLE, scanResponse);
        assertEquals(1, events.size());
        assertTrue(events.get(0).matches("AA:BB:CC:DD:EE:01 Lamp -5[01] SINGLE"));
        // Advancing the main looper by the 1000 ms scan time must remove the scan callback, so the
        // scan ends by itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(scanner().getScanCallbacks().isEmpty());

        // The device is still cached from the first scan, so this MESH scan reports nothing new
        // until `clearLeCache` is called.
        operator.startLeScan(new LeScanSetting(5000, ScanType.MESH), scanResponse);
        assertEquals(1, events.size());
        operator.stopLeScan();
        assertTrue(scanner().getScanCallbacks().isEmpty());
        operator.clearLeCache();
        operator.startLeScan(new LeScanSetting(5000, ScanType.MESH), scanResponse);
        assertTrue(events.get(1).matches("AA:BB:CC:DD:EE:01 Lamp -5[01] MESH"));
        operator.stopLeScan();
    }

    @Test
    public void systemScanReachesTheAdaptersScanner() {
        PendingIntent intent = PendingIntent.getBroadcast(RuntimeEnvironment.getApplication(), 0,
                new Intent("scan"), PendingIntent.FLAG_IMMUTABLE);
        // Null filters are passed through as they are, and the registered scan must carry the same
        // PendingIntent that `stopScan` later removes.
        operator.startScan(null, new ScanSettings.Builder().build(), intent);
        assertEquals(intent, scanner().getActiveScans().get(0).pendingIntent());
        operator.stopScan(intent);
        assertTrue(scanner().getActiveScans().isEmpty());
    }

    @Test
    public void rssiIsReadOverGattAndAFailedReadAnswersFalse() {
        operator.readBluetoothRssi(MAC, (success, rssi) -> events.add(success + " " + rssi));
        BluetoothGatt gatt = lastGatt(adapter.getRemoteDevice(MAC));
        // The RSSI is set before the connection is notified, because the read answers once the
        // GATT connects.
        shadowOf(gatt).setRssi(-63);
        shadowOf(gatt).notifyConnection(MAC);
        assertEquals("[true -63]", events.toString());

        String otherMac = "AA:BB:CC:DD:EE:02";
        operator.readBluetoothRssi(otherMac, (success, rssi) -> events.add(success + " " + rssi));
        // Status 133 with a disconnected state makes the read answer false with rssi 0.
        shadowOf(adapter.getRemoteDevice(otherMac)).simulateGattConnectionChange(133, BluetoothProfile.STATE_DISCONNECTED);
        assertEquals("false 0", events.get(1));
    }

    @Test
    public void connectionAnswersAndStatusListenersHearConnectsAndDisconnects() {
        // This address was never reported by a scan, and the connect answers failure at once
        // without any GATT notification.
        operator.connectBleDevice("AA:BB:CC:DD:EE:09", connectResponse);
        assertEquals("[failed AA:BB:CC:DD:EE:09]", events.toString());
        events.clear();

        BluetoothDevice device = deviceOnAir(MAC, "Lamp", -50);
        operator.startLeScan(1000, ScanType.SINGLE, scanResponse);
        // The status listener is keyed by address and hears true on connect and false on
        // `disconnectBleDevice`, after the connect response's own success.
        operator.registerBleConnectStatus(MAC, (devId, connected) -> events.add(devId + " " + connected));
        operator.connectBleDevice(MAC, connectResponse);
        shadowOf(lastGatt(device)).notifyConnection(MAC);
        operator.disconnectBleDevice(MAC);
        assertEquals("[AA:BB:CC:DD:EE:01 Lamp -50 SINGLE, connected AA:BB:CC:DD:EE:01, AA:BB:CC:DD:EE:01 true, "
                + "AA:BB:CC:DD:EE:01 false]", events.toString());

        // After unregistering, a reconnect still answers the connect response, but no status line
        // follows it.
        operator.unregisterBleConnectStatus(MAC);
        operator.connectBleDevice(MAC, connectResponse);
        shadowOf(lastGatt(device)).notifyConnection(MAC);
        operator.disconnectBleDevice(MAC);
        assertEquals("connected AA:BB:CC:DD:EE:01", events.get(events.size() - 1));
    }
}
