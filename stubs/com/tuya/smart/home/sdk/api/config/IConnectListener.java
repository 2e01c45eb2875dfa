// Stand-in for the config listener of the home SDK.
package com.tuya.smart.home.sdk.api.config;

import com.tuya.smart.sdk.bean.DeviceBean;

public interface IConnectListener {
    void onActiveError(String devId, String errorMsg);

    void onActiveSuccess(DeviceBean deviceBean);

    void onConfigEnd();

    void onConfigStart();

    void onDeviceBindSuccess(DeviceBean deviceBean);

    void onDeviceFind(String devId);

    void onWifiError(String errorMsg);
}
