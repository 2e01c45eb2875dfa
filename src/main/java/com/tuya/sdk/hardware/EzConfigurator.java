/*
 * Drives the activation of one old device. startOldDeviceConfig signals the start, then sends the
 * token to the device through the hardware plugin. On success it records and reports a bind step,
 * then calls the listener's bind, active and end callbacks in that order. The stopped flag, set by
 * stop or onDestroy, makes any later answer from the plugin do nothing. The ConfigRecord and
 * ConfigTarget are optional; each is used only if it is set by the time the answer arrives.
 */
package com.tuya.sdk.hardware;

import android.content.Context;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.home.sdk.api.config.IConnectListener;
import com.tuya.smart.interior.api.ITuyaHardwarePlugin;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Configures an old device: sends it the token over the LAN and reports its activation. A late answer
 * after stop() is dropped.
 */
public class EzConfigurator {
    private final ITuyaHardwarePlugin hardwarePlugin = PluginManager.service(ITuyaHardwarePlugin.class);
    private IConnectListener listener;
    private ConfigRecord configRecord;
    private ConfigTarget configTarget;
    /**
     * Volatile so that a stop made on one thread is seen by the plugin's callback running on
     * another.
     */
    private volatile boolean stopped;

    public EzConfigurator(Context context, IConnectListener listener) {
        this.listener = listener;
    }

    public void setDeviceInfo(ConfigRecord configRecord) {
        this.configRecord = configRecord;
    }

    public void setConfigState(ConfigTarget configTarget) {
        this.configTarget = configTarget;
    }

    /**
     * The device id is carried in the state's error message.
     */
    public void startOldDeviceConfig(ConfigState state, String token) {
        final String devId = state.getErrorMessage();
        // Reset at each start, so a configurator stopped earlier can deliver answers again.
        stopped = false;
        state.setStarted(true);
        if (listener != null) {
            listener.onConfigStart();
        }
        Map<String, Object> data = new HashMap<>();
        data.put("token", token);
        hardwarePlugin.sendToDevice(devId, data, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                // An error is passed on only while running; no end callback follows it.
                if (!stopped && listener != null) {
                    listener.onActiveError(devId, error);
                }
            }

            @Override
            public void onSuccess() {
                if (stopped || listener == null) {
                    return;
                }
                Map<String, Object> params = new HashMap<>();
                params.put("step", "bind");
                // Step params are merged, so a step key already in the record is overwritten with
                // bind.
                if (configRecord != null) {
                    configRecord.getStepParams().putAll(params);
                }
                if (configTarget != null) {
                    configTarget.report(devId, params);
                }
                // Only the device id is filled in on the bean the listener receives.
                DeviceBean deviceBean = new DeviceBean();
                deviceBean.setDevId(devId);
                listener.onDeviceBindSuccess(deviceBean);
                listener.onActiveSuccess(deviceBean);
                listener.onConfigEnd();
            }
        });
    }

    public void stop() {
        stopped = true;
    }

    public void onDestroy() {
        stop();
        listener = null;
    }
}
