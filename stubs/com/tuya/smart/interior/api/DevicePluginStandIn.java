// Stand-in for the device plug-in: DeviceBeans made from the cloud's answers, kept by id, and the
// removal of a device asked of the cloud through Business.
package com.tuya.smart.interior.api;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.interior.device.bean.GwDevResp;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DevicePluginStandIn implements ITuyaDevicePlugin {
    public static final String REMOVE_API = "tuya.m.device.remove";
    private final Map<String, DeviceBean> devices = new ConcurrentHashMap<>();

    @Override
    public IDevListCacheManager getDevListCacheManager() {
        return new IDevListCacheManager() {
            @Override
            public DeviceBean gwToDeviceBean(GwDevResp devResp) {
                DeviceBean deviceBean = new DeviceBean();
                deviceBean.setDevId(devResp.getId());
                deviceBean.setName(devResp.getName());
                devices.put(devResp.getId(), deviceBean);
                return deviceBean;
            }
        };
    }

    @Override
    public IWifiDevice newWiFiDeviceInstance(final String devId) {
        return new IWifiDevice() {
            @Override
            public void removeDevice(final IResultCallback callback) {
                ApiParams apiParams = new ApiParams(REMOVE_API, "1.0");
                apiParams.putPostData("devId", devId);
                new Business().asyncRequest(apiParams, Boolean.class, new Business.ResultListener<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                        devices.remove(devId);
                        callback.onSuccess();
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                        callback.onError(errorCode, errorMsg);
                    }
                });
            }
        };
    }
}
