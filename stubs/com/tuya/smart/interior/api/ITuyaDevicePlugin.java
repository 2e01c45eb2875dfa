// Stand-in for the device plug-in's interface.
package com.tuya.smart.interior.api;

import com.tuya.smart.interior.device.bean.GwDevResp;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * Declares conversion of a gateway answer to a DeviceBean, and removal of a Wi-Fi device.
 */
public interface ITuyaDevicePlugin {
    IDevListCacheManager getDevListCacheManager();

    IWifiDevice newWiFiDeviceInstance(String devId);

    interface IDevListCacheManager {
        DeviceBean gwToDeviceBean(GwDevResp devResp);
    }

    interface IWifiDevice {
        void removeDevice(IResultCallback callback);
    }
}
