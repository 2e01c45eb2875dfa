/*
 * Collects timing and outcome fields for one device's configuration or OTA run in a singleton and
 * reports them as one event. beginConfig or beginOta must come first: it clears the shared map and
 * records the device id, a type label and a start time. recordSuccess or recordFailure then adds
 * the result, firmware details and end time, and sends the map through BleMeshLogHelper.logEvent,
 * but only when the device id matches the one that was begun. All four methods are synchronized on
 * the single instance, so a begin for another device replaces a run that is still in progress.
 */
package com.tuya.sdk.bluetooth;

import android.text.TextUtils;

import com.tuya.sdk.bluetooth.BleConstants.OtaConstants;
import com.tuya.smart.android.common.utils.L;

import java.util.HashMap;

/**
 * @describe ble config statistics
 */
public class ConfigStatTracker {

    public final static String TAG = "BleConfigStatHelper";

    public String devId;

    /**
     * Cleared at each begin, so fields from an earlier run, such as errorMsg, do not carry into
     * the next run. A record call does not clear it, so a second record for the same device sends
     * again with overwritten fields.
     */
    public HashMap<String, Object> statsParams = new HashMap<>();

    public static class SingletonHolder {
        public static final ConfigStatTracker INSTANCE = new ConfigStatTracker();
    }

    public static ConfigStatTracker getInstance() {
        return ConfigStatTracker.SingletonHolder.INSTANCE;
    }

    /**
     * begin config statistics
     *
     * @param devId
     * @param configType
     */
    public synchronized void beginConfig(String devId, String configType) {
        statsParams.clear();
        this.devId = devId;
        statsParams.put("type", configType);
        statsParams.put("beginTime", System.currentTimeMillis());
    }

    public synchronized void beginOta(String devId, int oldMode, int oldFlag, int type) {
        statsParams.clear();
        this.devId = devId;
        String otaType;
        // Chooses the OTA type from oldMode. 100 gives V1, or V1 pro when type is 3. 102 gives V1
        // plus. 400 gives V4, or MCU V4 when oldFlag is not 0. Any other mode gives V2, or MCU V2
        // when oldFlag is not 0. Example: oldMode 400 with oldFlag 1 gives OTA_MCU_V4_TYPE.
        if (oldMode == 100) {
            otaType = type == 3 ? OtaConstants.OTA_V1_PRO_TYPE : OtaConstants.OTA_V1_TYPE;
        } else if (oldMode == 102) {
            otaType = OtaConstants.OTA_V1_PLUS_TYPE;
        } else if (oldMode == 400) {
            otaType = oldFlag == 0 ? OtaConstants.OTA_V4_TYPE : OtaConstants.OTA_MCU_V4_TYPE;
        } else {
            otaType = oldFlag == 0 ? OtaConstants.OTA_V2_TYPE : OtaConstants.OTA_MCU_V2_TYPE;
        }
        statsParams.put("type", otaType);
        statsParams.put("beginTime", System.currentTimeMillis());
    }

    /**
     * config success callback log
     *
     * @param devId
     * @param pid
     * @param version
     * @param size
     */
    public synchronized void recordSuccess(String devId, String pid, long size, String version) {
        // TextUtils.equals treats two nulls as equal. A non-null id recorded without any begin
        // does not match, so only the error is logged and nothing is sent.
        if (TextUtils.equals(this.devId, devId)) {
            statsParams.put("result", "success");
            statsParams.put("pid", pid);
            statsParams.put("firmwareSize", size);
            statsParams.put("firmwareVersion", version);
            statsParams.put("endTime", System.currentTimeMillis());
            BleMeshLogHelper.logEvent(OtaConstants.otaHashKey, statsParams);
        } else {
            L.e(TAG, "configStatSuccess: devId not match oldId = " + this.devId + ", nowId = " + devId);
        }
    }

    /**
     * config failure callback log
     *
     * @param devId
     * @param pid
     * @param errMsg
     * @param version
     * @param size
     */
    public synchronized void recordFailure(String devId, String pid, String errMsg, long size, String version) {
        if (TextUtils.equals(this.devId, devId)) {
            statsParams.put("endTime", System.currentTimeMillis());
            statsParams.put("pid", pid);
            statsParams.put("result", "failure");
            statsParams.put("firmwareSize", size);
            statsParams.put("firmwareVersion", version);
            statsParams.put("errorMsg", errMsg);
            BleMeshLogHelper.logEvent(OtaConstants.otaHashKey, statsParams);
        } else {
            L.e(TAG, "otaStatFail: devId not match oldId = " + this.devId + ", nowId = " + devId);
        }
    }
}
