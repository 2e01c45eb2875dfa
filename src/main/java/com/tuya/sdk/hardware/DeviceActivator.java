/*
 * Watches the LAN through the hardware plugin between start and stop. Each device that is found
 * but not yet activated is sent the activator's token, on every sighting. An activated device
 * counts as an old device: on its first sighting only, it is reported to the ConfigTarget as step
 * find and passed to the OldDeviceListener. start stamps the inherited ConfigRecord with its start
 * time.
 */
package com.tuya.sdk.hardware;

import android.content.Context;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.interior.api.ITuyaHardwarePlugin;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Listens on the LAN. A device that shows up already activated is an old device, reported once; one
 * that is not activated is sent the token.
 */
public class DeviceActivator extends BaseDeviceActivator {
    private static final String LOG_TAG = "DeviceActivator";

    private final String token;
    /**
     * Ids of old devices already reported; this set is never cleared, so stopping and starting
     * again does not repeat them.
     */
    private final Set<String> oldDevices = new HashSet<>();
    private final ITuyaHardwarePlugin hardwarePlugin = PluginManager.service(ITuyaHardwarePlugin.class);

    private final ITuyaHardwarePlugin.ILanDeviceListener lanListener = new ITuyaHardwarePlugin.ILanDeviceListener() {
        @Override
        public void onDeviceFound(final String devId, boolean activated) {
            // Unactivated devices are not tracked, so the token goes out again each time one is
            // seen; send failures are only logged.
            if (!activated) {
                Map<String, Object> data = new HashMap<>();
                data.put("token", token);
                hardwarePlugin.sendToDevice(devId, data, new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        L.e(LOG_TAG, "token not sent to " + devId + ": " + error);
                    }

                    @Override
                    public void onSuccess() {
                        L.d(LOG_TAG, "token sent to " + devId);
                    }
                });
                return;
            }
            // A repeated sighting of an activated device stops here, before any report.
            if (!oldDevices.add(devId)) {
                return;
            }
            if (configTarget != null) {
                Map<String, Object> params = new HashMap<>();
                params.put("step", "find");
                configTarget.report(devId, params);
            }
            if (oldDeviceListener != null) {
                oldDeviceListener.onOldDeviceActive(devId);
            }
        }
    };

    public DeviceActivator(Context context, String token) {
        this.token = token;
    }

    public void start() {
        configRecord.setStartTime(System.currentTimeMillis());
        hardwarePlugin.startLanSearch(lanListener);
    }

    public void stop() {
        hardwarePlugin.stopLanSearch(lanListener);
    }

    public void onDestroy() {
        stop();
        // Clearing the listener after stopping makes the null check below skip any later
        // old-device callback.
        oldDeviceListener = null;
    }
}
