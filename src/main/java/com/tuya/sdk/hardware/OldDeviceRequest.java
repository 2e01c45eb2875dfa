package com.tuya.sdk.hardware;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.interior.api.ITuyaHardwarePlugin;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends an old device, over the LAN, the cloud addresses it must use.
 */
public class OldDeviceRequest {

    public static void request(String devId, String apiUrl, String mqttUrl, IResultCallback callback) {
        Map<String, Object> data = new HashMap<>();
        data.put("apiUrl", apiUrl);
        data.put("mqttUrl", mqttUrl);
        PluginManager.service(ITuyaHardwarePlugin.class).sendToDevice(devId, data, callback);
    }
}
