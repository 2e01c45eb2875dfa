/*
 * Runs the library's main entry points once each under Robolectric against local hosts. First it
 * sets up the hosts: the cloud gets answers for register, token list and device removal, a device
 * named Lamp is placed on the shadow LE scanner, and an activated device old1 is shown on the LAN.
 * It then starts an LE scan, registers a Bluetooth device, runs a MultiEzConfig until onConfigEnd,
 * and runs an EzActivatePresenter until a device is activated, printing what each callback hears.
 * The shared done flag is reset before each step, and waitFor drives the main looper until it is
 * set.
 */
package com.tuya.sdk;

import static com.tuya.sdk.TestHosts.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;

import com.alibaba.fastjson.JSON;
import com.tuya.sdk.ble.core.bean.BLERegisterBean;
import com.tuya.sdk.bluetooth.BleDeviceApi;
import com.tuya.sdk.bluetooth.BleOperatorImpl;
import com.tuya.sdk.core.PluginManager;
import com.tuya.sdk.hardware.EzActivatePresenter;
import com.tuya.sdk.hardware.MultiEzConfigBuilder;
import com.tuya.smart.android.ble.api.ScanType;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.CloudStandIn;
import com.tuya.smart.home.sdk.api.config.IConfig;
import com.tuya.smart.home.sdk.api.config.IConnectListener;
import com.tuya.smart.home.sdk.builder.ActivatorBuilder;
import com.tuya.smart.interior.api.DevicePluginStandIn;
import com.tuya.smart.interior.api.HardwarePluginStandIn;
import com.tuya.smart.interior.api.ITuyaHardwarePlugin;
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/**
 * The library's entry points, run once each (mvn -B test -Dtest=Example). It plays the hosts only: the
 * cloud stand-in, a Bluetooth device on Robolectric's scanner, and an old device on the LAN stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    /**
     * Set by the callbacks and polled through waitFor's condition; it is reset before each step so
     * one step's end cannot release the next wait.
     */
    private boolean done;

    @Test
    public void run() throws Exception {
        CloudStandIn cloud = TestHosts.startCloud();
        // The register call below should print devId ble1 from this answer.
        cloud.answer(BleDeviceApi.REGISTER_API, Collections.singletonMap("devId", "ble1"));
        // Any token query gets one online device, wifi1, named Plug.
        cloud.answer(BleDeviceApi.LIST_TOKEN_API,
                JSON.parseObject("{\"successDevices\":[{\"id\":\"wifi1\",\"name\":\"Plug\",\"online\":true}]}"));
        // Removal requests are answered with true.
        cloud.answer(DevicePluginStandIn.REMOVE_API, true);
        // getRemoteDevice gives a device object for the address; its shadow then carries the name
        // Lamp, which the scan callback reads through getName.
        BluetoothDevice lamp = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("AA:BB:CC:DD:EE:01");
        shadowOf(lamp).setName("Lamp");
        // The rssi -58 given here is the rssi value the scan lambda prints.
        shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).addScanResult(new ScanResult(lamp, null, -58, 0));
        ((HardwarePluginStandIn) PluginManager.service(ITuyaHardwarePlugin.class)).showDevice("old1", true);

        // Scans for 3000 ms; the lambda receives address, name, rssi and scan type for each
        // reported device.
        new BleOperatorImpl().startLeScan(3000, ScanType.SINGLE, (address, name, rssi, scanType) ->
                System.out.println("LE scan found " + address + " " + name + " rssi " + rssi + " " + scanType));

        // Both callbacks set done, so the wait ends on success and on failure alike.
        new BleDeviceApi().registerDevice(true, "uuid1", "0123456789abcdef0123456789abcdef", "pk1", "AA:BB:CC:DD:EE:01",
                new Business.ResultListener<BLERegisterBean>() {
                    @Override
                    public void onSuccess(BLERegisterBean result) {
                        System.out.println("registerDevice: devId " + result.getDevId());
                        done = true;
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                        System.out.println("registerDevice failed: " + errorCode + " " + errorMsg);
                        done = true;
                    }
                });
        // Runs the main looper until the register answer arrives, failing the test after 5 s.
        waitFor(() -> done);

        done = false;
        IConfig config = new MultiEzConfigBuilder(RuntimeEnvironment.getApplication()).setSsid("home").setPassword("pw")
                .setToken("token1").setListener(new IConnectListener() {
                    @Override
                    public void onActiveError(String devId, String errorMsg) {
                        System.out.println("MultiEzConfig onActiveError " + devId + " " + errorMsg);
                    }

                    @Override
                    public void onActiveSuccess(DeviceBean deviceBean) {
                        System.out.println("MultiEzConfig onActiveSuccess " + deviceBean.getDevId());
                    }

                    @Override
                    public void onConfigEnd() {
                        System.out.println("MultiEzConfig onConfigEnd");
                        // Only onConfigEnd ends this wait; the other callbacks just print.
                        done = true;
                    }

                    @Override
                    public void onConfigStart() {
                        System.out.println("MultiEzConfig onConfigStart");
                    }

                    @Override
                    public void onDeviceBindSuccess(DeviceBean deviceBean) {
                        System.out.println("MultiEzConfig onDeviceBindSuccess " + deviceBean.getDevId());
                    }

                    @Override
                    public void onDeviceFind(String devId) {
                        System.out.println("MultiEzConfig onDeviceFind " + devId);
                    }

                    @Override
                    public void onWifiError(String errorMsg) {
                        System.out.println("MultiEzConfig onWifiError " + errorMsg);
                    }
                }).build();
        config.start();
        waitFor(() -> done);
        // onDestroy after the wait ends the config run before the presenter step starts.
        config.onDestroy();

        done = false;
        // The 60000 ms timeout bounds the presenter's own run, while waitFor still gives up after
        // 5 s.
        EzActivatePresenter presenter = new EzActivatePresenter(new ActivatorBuilder()
                .setContext(RuntimeEnvironment.getApplication()).setSsid("home").setPassword("pw").setToken("token2")
                .setTimeOut(60000).setListener(new ITuyaSmartActivatorListener() {
                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        System.out.println("EzActivatePresenter onError " + errorCode + " " + errorMsg);
                    }

                    @Override
                    public void onActiveSuccess(DeviceBean devResp) {
                        System.out.println("EzActivatePresenter onActiveSuccess " + devResp.getDevId() + " " + devResp.getName());
                        // Only success ends the wait; onError just prints, so a failed run ends in
                        // waitFor's time-out.
                        done = true;
                    }
                }));
        presenter.start();
        waitFor(() -> done);
        presenter.onDestroy();
        // The cloud is stopped by hand because this test calls startCloud directly instead of
        // using the TestHosts rule.
        cloud.stop();
    }
}
