/*
 * Checks the mesh log helper and the configuration statistics tracker by reading back what they
 * send to the log plug-in. Each plug-in write shows up as a Robolectric log line under the
 * plug-in's tag, with the event id, one space, then the event's data as JSON. `pluginEvents`
 * splits those lines into pairs. The tests then assert on batch size, entry order, entry types,
 * descriptions and field values.
 */
package com.tuya.sdk.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.interior.log.LogPluginStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BleLogTest {

    /**
     * The events the log plug-in wrote: event id, then the JSON of its data.
     */
    private static List<String[]> pluginEvents() {
        List<String[]> events = new ArrayList<>();
        // Splits only on the first space, so spaces inside the JSON part stay in the second
        // element.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(LogPluginStandIn.TAG)) {
            events.add(item.msg.split(" ", 2));
        }
        return events;
    }

    @Test
    public void meshLogsAreUploadedAsOneMergedEntryWhenTheBatchIsFull() {
        // With the adapter disabled, a failed connect result is recorded with the description
        // "bluetooth close"; it is enabled again before the next failure, which gets "bluetooth
        // open".
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        BleMeshLogHelper.logConnectStart("dev1");
        BleMeshLogHelper.logConnectResult("dev1", true);
        BleMeshLogHelper.logConnectResult("dev1", false);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        BleMeshLogHelper.logConnectResult("dev1", false);
        BleMeshLogHelper.logDeleteResult("dev1", true, null);
        BleMeshLogHelper.logDeleteResult("dev1", false, "busy");
        // Of the four dps reports, only the ones with non-empty dps reach the batch: "{}" and ""
        // leave no entry, so the successful report gives type 5 and the failed "{\"2\":7}" one
        // gives type 6.
        BleMeshLogHelper.logDpsReport("dev1", "{\"1\":true}", true);
        BleMeshLogHelper.logDpsReport("dev1", "{}", false);
        BleMeshLogHelper.logDpsReport("dev1", "", false);
        BleMeshLogHelper.logDpsReport("dev1", "{\"2\":7}", false);
        BleMeshLogHelper.logConnectStart("dev2");
        // Nine entries are pending here and nothing has been uploaded, so the batch is not yet
        // full.
        assertTrue(pluginEvents().isEmpty());
        // The tenth kept entry fills the batch, and all ten go out as a single plug-in event whose
        // data array keeps the call order.
        BleMeshLogHelper.logConnectStart("dev3");

        List<String[]> events = pluginEvents();
        assertEquals(1, events.size());
        assertEquals("c0eada22bd25363df647c925d0a8fd50", events.get(0)[0]);
        JSONArray data = JSON.parseObject(events.get(0)[1]).getJSONArray("data");
        int[] types = new int[data.size()];
        for (int i = 0; i < types.length; i++) {
            types[i] = data.getJSONObject(i).getIntValue("type");
        }
        // Traced: start 1, success 2, two failures 3, two deletes 4, dps success 5, dps failure 6,
        // then the dev2 and dev3 starts 1.
        assertEquals("[1, 2, 3, 3, 4, 4, 5, 6, 1, 1]", java.util.Arrays.toString(types));
        assertEquals("bluetooth close", data.getJSONObject(2).getString("des"));
        assertEquals("bluetooth open", data.getJSONObject(3).getString("des"));
        assertEquals("delete success", data.getJSONObject(4).getString("des"));
        assertEquals("delete failure,error:busy", data.getJSONObject(5).getString("des"));
        assertEquals(7, data.getJSONObject(7).getJSONObject("dps").getIntValue("2"));
        assertEquals("dev3", data.getJSONObject(9).getString("devId"));
    }

    @Test
    public void logEventWritesOneEventAndListsWithoutDataMergeToNull() {
        BleMeshLogHelper.logEvent("pid1", Collections.<String, Object>singletonMap("k", "v"));
        assertEquals("pid1", pluginEvents().get(0)[0]);
        assertEquals("v", JSON.parseObject(pluginEvents().get(0)[1]).getString("k"));
        List<Map<String, Object>> noData = new ArrayList<>();
        noData.add(new JSONObject());
        // A list whose only map has no "data" array merges to null rather than to an empty entry.
        assertNull(BleMeshLogHelper.mergeLogData(noData));
    }

    @Test
    public void configStatisticsLogOneEventForTheDeviceBegun() {
        ConfigStatTracker tracker = ConfigStatTracker.getInstance();
        // Statistics are only written for a device that was begun first; `recordSuccess` then
        // writes one event under the OTA hash key, with a type derived from the begin call.
        tracker.beginConfig("dev1", BleConstants.BLE_CONFIG_BLE_TYPE);
        tracker.recordSuccess("dev1", "pid1", 1024, "1.2");
        JSONObject success = JSON.parseObject(pluginEvents().get(0)[1]);
        assertEquals(BleConstants.OtaConstants.otaHashKey, pluginEvents().get(0)[0]);
        assertEquals("ble_config_ble", success.getString("type"));
        assertEquals("success", success.getString("result"));
        assertEquals(1024, success.getLongValue("firmwareSize"));
        assertTrue(success.getLongValue("endTime") >= success.getLongValue("beginTime"));

        // Each row is the three numbers passed to `beginOta`, and the string at the same index is
        // the type the failure event must carry; for example (100, 0, 3) gives "ble_ota_v1_pro".
        int[][] otaModes = {{100, 0, 0}, {100, 0, 3}, {102, 0, 0}, {400, 0, 0}, {400, 1, 0}, {200, 0, 0}, {200, 1, 0}};
        String[] otaTypes = {"ble_ota_v1", "ble_ota_v1_pro", "ble_ota_v1_plus", "ble_ota_v4", "ble_ota_mcu_v4",
                "ble_ota_v2", "ble_ota_mcu_v2"};
        for (int i = 0; i < otaModes.length; i++) {
            tracker.beginOta("dev2", otaModes[i][0], otaModes[i][1], otaModes[i][2]);
            tracker.recordFailure("dev2", "pid2", "ack fail", 2048, "2.0");
            // Event 0 is the configuration success, so the failure for row i is event i + 1.
            JSONObject failure = JSON.parseObject(pluginEvents().get(i + 1)[1]);
            assertEquals(otaTypes[i], failure.getString("type"));
            assertEquals("failure", failure.getString("result"));
            assertEquals("ack fail", failure.getString("errorMsg"));
        }

        // dev3 was never begun, so neither record writes a plug-in event; instead each leaves one
        // line under the tracker's own tag, giving two.
        tracker.recordSuccess("dev3", "pid3", 1, "1.0");
        tracker.recordFailure("dev3", "pid3", "x", 1, "1.0");
        assertEquals(1 + otaModes.length, pluginEvents().size());
        assertEquals(2, ShadowLog.getLogsForTag(ConfigStatTracker.TAG).size());
    }
}
