// Stand-in for the hardware plug-in's interface: the EZ broadcast, and the devices on the LAN.
package com.tuya.smart.interior.api;

import com.tuya.smart.sdk.api.IResultCallback;

import java.util.Map;

public interface ITuyaHardwarePlugin {
    IEZConfig getEZInstance();

    /**
     * The listener hears each device that shows up on the LAN until stopLanSearch.
     */
    void startLanSearch(ILanDeviceListener listener);

    void stopLanSearch(ILanDeviceListener listener);

    /**
     * Sends the device a map; the callback hears the device's answer.
     */
    void sendToDevice(String devId, Map<String, Object> data, IResultCallback callback);

    interface IEZConfig {
        void startConfig(String ssid, String password, String token);

        void stopConfig();
    }

    interface ILanDeviceListener {
        void onDeviceFound(String devId, boolean activated);
    }
}
