/*
 * Tests `EzActivatePresenter` against the hardware plug-in's EZ instance and a `TestHosts` cloud
 * that records requests and serves fixed answers. Starting a presenter turns the EZ broadcast on
 * with the builder's ssid and token, then repeatedly asks the cloud for devices under that token
 * on the main looper. The tests advance that looper by hand and wait for cloud requests that run
 * off the main thread. Online devices reach `onActiveSuccess` once, failed devices reach `onError`
 * with code 1007, and the 10000 ms timeout stops both broadcast and search with 1006.
 */
package com.tuya.sdk.hardware;

import static com.tuya.sdk.TestHosts.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.tuya.sdk.TestHosts;
import com.tuya.sdk.bluetooth.BleDeviceApi;
import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.home.sdk.builder.ActivatorBuilder;
import com.tuya.smart.interior.api.HardwarePluginStandIn;
import com.tuya.smart.interior.api.ITuyaHardwarePlugin;
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EzActivatePresenterTest {
    private final List<String> events = new ArrayList<>();
    /**
     * The EZ instance reports whether the broadcast runs and which ssid and token it was given, so
     * tests can check the presenter's effect on it.
     */
    private final HardwarePluginStandIn.EZConfigStandIn ez =
            ((HardwarePluginStandIn) PluginManager.service(ITuyaHardwarePlugin.class)).getEZInstance();
    @Rule
    public final TestHosts hosts = new TestHosts();

    private final ITuyaSmartActivatorListener listener = new ITuyaSmartActivatorListener() {
        @Override
        public void onError(String errorCode, String errorMsg) {
            events.add(errorCode + " " + errorMsg);
        }

        @Override
        public void onActiveSuccess(DeviceBean devResp) {
            events.add("active " + devResp.getDevId() + " " + devResp.getName());
        }
    };

    private EzActivatePresenter presenter(String ssid, String token) {
        // The 10000 ms timeout here is what `theTimeOutStopsBroadcastAndSearch` reaches by idling
        // the looper.
        return new EzActivatePresenter(new ActivatorBuilder().setContext(RuntimeEnvironment.getApplication())
                .setSsid(ssid).setPassword("pw").setToken(token).setTimeOut(10000).setListener(listener));
    }

    /**
     * Lets the token search ask the cloud once more and its answer come back.
     */
    private void nextSearch() throws InterruptedException {
        final int asked = hosts.cloud.getRequests().size();
        // The 2000 ms step lets the next search round come due. The request itself is answered on
        // another thread, so the count is polled, then the 300 ms sleep gives the answer time to
        // be posted before the looper delivers it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        waitFor(() -> hosts.cloud.getRequests().size() > asked);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aDeviceOnlineUnderTheTokenIsActivatedOnce() throws Exception {
        hosts.cloud.answer(BleDeviceApi.LIST_TOKEN_API,
                JSON.parseObject("{\"successDevices\":[{\"id\":\"dev1\",\"name\":\"Lamp\",\"online\":true}]}"));
        EzActivatePresenter presenter = presenter("home", "token1");
        presenter.start();
        assertTrue(ez.isRunning());
        assertEquals("home", ez.getSsid());
        assertEquals("token1", ez.getToken());
        waitFor(() -> !events.isEmpty());
        // The cloud lists dev1 again on the second search, yet the event list still holds one
        // activation, so a device already activated is not reported again.
        nextSearch();
        assertEquals("[active dev1 Lamp]", events.toString());
        presenter.stop();
        assertFalse(ez.isRunning());
    }

    @Test
    public void theTimeOutStopsBroadcastAndSearch() throws Exception {
        presenter("home", "token1").start();
        waitFor(() -> hosts.cloud.getRequests().size() == 1);
        // Idling the whole 10000 ms timeout stops the broadcast and reports "1006 time out".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10000));
        assertFalse(ez.isRunning());
        assertEquals("[1006 time out]", events.toString());
        Thread.sleep(300);
        int asked = hosts.cloud.getRequests().size();
        // Another 10000 ms after the timeout brings no new cloud request, so the search stopped
        // with it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10000));
        Thread.sleep(300);
        assertEquals(asked, hosts.cloud.getRequests().size());
    }

    @Test
    public void anEmptyTokenRunsTheBroadcastAloneAndAnEmptySsidIsRefused() throws Exception {
        presenter("home", "").start();
        // With an empty token no search is made, and even after 20000 ms, twice the timeout, the
        // broadcast still runs and no error is reported.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20000));
        assertTrue(ez.isRunning());
        assertTrue(hosts.cloud.getRequests().isEmpty());
        assertTrue(events.isEmpty());
        try {
            // The empty ssid is rejected while the presenter is built, before `start` is called.
            presenter("", "token1");
            throw new AssertionError("an empty ssid was taken");
        } catch (RuntimeException expected) {
            assertEquals("ssid cannot be empty", expected.getMessage());
        }
    }

    @Test
    public void failedDevicesReachOnError() throws Exception {
        hosts.cloud.answer(BleDeviceApi.LIST_TOKEN_API,
                JSON.parseObject("{\"errorDevices\":[{\"id\":\"dev2\",\"errorCode\":\"E1\",\"errorMsg\":\"bad\"}]}"));
        presenter("home", "token1").start();
        waitFor(() -> !events.isEmpty());
        assertTrue(events.get(0).startsWith("1007 "));
        // The message after "1007 " (five characters) is the JSON array of the failed devices as
        // the cloud listed them.
        assertEquals("bad", JSON.parseArray(events.get(0).substring(5)).getJSONObject(0).getString("errorMsg"));
    }
}
