/*
 * Tests `MultiEzConfig`, built by `MultiEzConfigBuilder`, which runs the EZ broadcast and polls
 * the cloud at a set interval for devices under the token. New devices are reported to an
 * `IConnectListener` as found, bound and activated, and failed ones come back as one 1007 error. A
 * device already on the LAN is reset through the cloud's remove call and then sent the server
 * addresses and token. Along the way, statistics events go to the log plug-in, read back here by
 * event id, and steps go to a `ConfigTarget`. `cancel` and `onDestroy` stop the broadcast, and
 * after a cancel the same config can be started again.
 */
package com.tuya.sdk.hardware;

import static com.tuya.sdk.TestHosts.lastRequest;
import static com.tuya.sdk.TestHosts.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.TestHosts;
import com.tuya.sdk.bluetooth.BleDeviceApi;
import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.home.sdk.api.config.IConfig;
import com.tuya.smart.home.sdk.api.config.IConnectListener;
import com.tuya.smart.interior.api.DevicePluginStandIn;
import com.tuya.smart.interior.api.HardwarePluginStandIn;
import com.tuya.smart.interior.api.ITuyaHardwarePlugin;
import com.tuya.smart.interior.log.LogPluginStandIn;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MultiEzConfigTest {
    /**
     * One online success device and one failed device, so a single search gives both the success
     * path and the 1007 error.
     */
    private static final String DEVICES = "{\"successDevices\":[{\"id\":\"dev1\",\"online\":true}],"
            + "\"errorDevices\":[{\"id\":\"dev2\",\"errorCode\":\"E1\",\"errorMsg\":\"bad\"}]}";

    private final List<String> events = new ArrayList<>();
    /**
     * The hardware plug-in serves both the EZ instance and the simulated LAN devices with the
     * messages they received.
     */
    private final HardwarePluginStandIn hardware = (HardwarePluginStandIn) PluginManager.service(ITuyaHardwarePlugin.class);
    @Rule
    public final TestHosts hosts = new TestHosts();

    private final IConnectListener listener = new IConnectListener() {
        @Override
        public void onActiveError(String devId, String errorMsg) {
            events.add("error " + devId + " " + errorMsg);
        }

        @Override
        public void onActiveSuccess(DeviceBean deviceBean) {
            events.add("active " + deviceBean.getDevId());
        }

        @Override
        public void onConfigEnd() {
            events.add("end");
        }

        @Override
        public void onConfigStart() {
            events.add("start");
        }

        @Override
        public void onDeviceBindSuccess(DeviceBean deviceBean) {
            events.add("bind " + deviceBean.getDevId());
        }

        @Override
        public void onDeviceFind(String devId) {
            events.add("find " + devId);
        }

        @Override
        public void onWifiError(String errorMsg) {
            events.add("wifi " + errorMsg);
        }
    };

    private IConfig build() {
        // The 1000 ms interval is the polling period that
        // `cancelDropsLaterEventsAndStartWorksAgain` outlasts with its 5000 ms idle.
        return new MultiEzConfigBuilder(RuntimeEnvironment.getApplication()).setSsid("home").setPassword("pw")
                .setToken("token1").setListener(listener).setInterval(1000).build();
    }

    /**
     * The statistics events the log plug-in wrote, as JSON.
     */
    private static List<JSONObject> statistics(String eventId) {
        List<JSONObject> found = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(LogPluginStandIn.TAG)) {
            // Matching on the id plus a space keeps one id from matching a longer one that begins
            // the same way; the rest of the line is parsed as JSON.
            if (item.msg.startsWith(eventId + " ")) {
                found.add(JSON.parseObject(item.msg.substring(eventId.length() + 1)));
            }
        }
        return found;
    }

    @Test
    public void newDevicesUnderTheTokenAreFoundBoundAndActivated() throws Exception {
        hosts.cloud.answer(BleDeviceApi.LIST_TOKEN_API, JSON.parseObject(DEVICES));
        IConfig config = build();
        config.start();
        assertTrue(hardware.getEZInstance().isRunning());
        // The first search yields find, bind and activate for dev1, then one error whose message
        // carries the failed devices as a JSON array.
        waitFor(() -> events.size() == 4);
        assertEquals("[find dev1, bind dev1, active dev1, error 1007 "
                + "[{\"errorCode\":\"E1\",\"errorMsg\":\"bad\",\"id\":\"dev2\"}]]", events.toString());
        // The two ids select two different statistics events, and both carry the multi-EZ type;
        // only the second is checked for token and the 5G flag.
        assertEquals("wifi_config_ez_multi", statistics("bc78b0af622a504d8d1d7dc12bf84f0c").get(0).getString("type"));
        JSONObject success = statistics("3c99d3ab3debaf41d896296b490d2a85").get(0);
        assertEquals("wifi_config_ez_multi", success.getString("type"));
        assertEquals("token1", success.getString("token"));
        assertFalse(success.getBooleanValue("is_5g_wifi"));
        config.onDestroy();
        assertFalse(hardware.getEZInstance().isRunning());
    }

    @Test
    public void cancelDropsLaterEventsAndStartWorksAgain() throws Exception {
        hosts.cloud.answer(BleDeviceApi.LIST_TOKEN_API, JSON.parseObject(DEVICES));
        IConfig config = build();
        config.start();
        // Cancelling right after start stops the broadcast. The one request already sent still
        // gets its answer, but the answer produces no listener events.
        config.cancel();
        assertFalse(hardware.getEZInstance().isRunning());
        waitFor(() -> hosts.cloud.getRequests().size() == 1);
        Thread.sleep(300);
        // Five polling intervals pass with no second request, so cancel also ends the search.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertTrue(events.isEmpty());
        assertEquals(1, hosts.cloud.getRequests().size());

        // The same config restarts and again delivers the full four events, starting with the
        // find.
        config.start();
        waitFor(() -> events.size() == 4);
        assertEquals("find dev1", events.get(0));
        config.onDestroy();
    }

    @Test
    public void anOldDeviceOnTheLanIsResetAndConfigured() throws Exception {
        hosts.cloud.answer(DevicePluginStandIn.REMOVE_API, true);
        // old1 is already present on the LAN, so the config treats it as an old device that must
        // be reset before it is configured.
        hardware.showDevice("old1", true);
        final List<String> steps = new ArrayList<>();
        MultiEzConfig config = (MultiEzConfig) build();
        // Records each reported step with its device id; the reset step is reported with a null
        // id.
        config.setConfigState(new ConfigTarget() {
            @Override
            public void report(String devId, Map<String, Object> params) {
                steps.add(devId + " " + params.get("step"));
            }
        });
        config.start();
        waitFor(() -> events.contains("end"));
        hardware.removeDevice("old1");

        // The find comes before `onConfigStart` here, and `onConfigEnd` closes the run after
        // activation.
        assertEquals("[find old1, start, bind old1, active old1, end]", events.toString());
        assertEquals("[old1 find, null reset, old1 bind]", steps.toString());
        // The reset sends the cloud a remove request carrying old1's id.
        assertEquals("old1", lastRequest(hosts.cloud, DevicePluginStandIn.REMOVE_API).getJSONObject("postData").getString("devId"));
        List<Map<String, Object>> received = hardware.getReceived("old1");
        // old1 gets exactly two messages: first the gateway API and MQTT addresses, then the
        // token.
        assertEquals(TuyaSmartNetWork.getGwApiUrl(), received.get(0).get("apiUrl"));
        assertEquals(TuyaSmartNetWork.getGwMqttUrl(), received.get(0).get("mqttUrl"));
        assertEquals("token1", received.get(1).get("token"));
        assertEquals(2, received.size());
        // This path's success statistics carry the "wifi_config_ez_2" type, not the multi-EZ one.
        assertEquals("wifi_config_ez_2", statistics("3c99d3ab3debaf41d896296b490d2a85").get(0).getString("type"));
        config.onDestroy();
    }
}
