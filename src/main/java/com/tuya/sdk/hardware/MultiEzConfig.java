/*
 * Coordinates a multi-device EZ provisioning run across a SearchManager, a DeviceActivator and an
 * EzConfigurator, forwarding their events to one IConnectListener. start passes the shared
 * ConfigTarget to all three, starts the activator and the search, and logs a start event; cancel
 * and onDestroy stop them again. When the activator reports an already-activated device, that
 * device is removed from the cloud. A background thread then re-requests its configuration every 2
 * s until a bind succeeds, the run is cancelled or the thread is interrupted, and it hands the
 * first success to the EzConfigurator. The volatile cancelled and bindSuccess flags are shared
 * between those callbacks and that thread.
 */
package com.tuya.sdk.hardware;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.bluetooth.BleConstants.WifiConfigConstants;
import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.config.bean.ConfigErrorRespBean;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.home.sdk.api.config.IConfig;
import com.tuya.smart.home.sdk.api.config.IConnectListener;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.log.ITuyaLogPlugin;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 多次配网的接口管理
 */
public class MultiEzConfig implements IConfig {
    private static final String LOG_TAG = "MultiEZConfig";
    private final Context context;
    private final IConnectListener listener;
    private EzConfigurator ezConfigurator;
    private final DeviceActivator deviceActivator;
    private final SearchManager searchManager;
    private final String token;
    private Thread configThread;
    /**
     * Set by cancel and cleared by start; the search callbacks, the old-device callback and the
     * old-device loop check it so that their events are ignored after cancel.
     */
    private volatile boolean cancelled;
    /**
     * Written from the bind-success callback and read in the old-device loop on another thread,
     * hence volatile; startOldDeviceConfig resets it to false.
     */
    private volatile boolean bindSuccess;
    private ITuyaDevicePlugin devicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
    /**
     * Null until setConfigState is called; start passes whatever value is held at that moment to
     * all three collaborators.
     */
    private ConfigTarget configState;
    private ITuyaLogPlugin logPlugin = PluginManager.service(ITuyaLogPlugin.class);


    public MultiEzConfig(ConfigBuilder builder) {
        context = builder.getContext();
        listener = builder.getListener();
        searchManager = new SearchManager(context);
        searchManager.setConfigBuilder(builder);
        token = builder.getToken();
        deviceActivator = new DeviceActivator(context, token);
        // Wraps the caller's listener so every EzConfigurator event is forwarded unchanged, with
        // success logging added and the old-device loop ended on bind.
        ezConfigurator = new EzConfigurator(context, new IConnectListener() {
            @Override
            public void onActiveError(String devId, String errorMsg) {
                if (listener != null) {
                    listener.onActiveError(devId, errorMsg);
                }
            }

            @Override
            public void onActiveSuccess(DeviceBean deviceBean) {
                if (listener != null) {
                    listener.onActiveSuccess(deviceBean);

                    // Logging sits inside the listener check, so with no listener nothing is
                    // reported; the isReported flag makes each record report at most once even if
                    // several devices succeed.
                    ConfigRecord record = deviceActivator.getConfigRecord();
                    if (record != null) {
                        if (!record.isReported()) {
                            record.setReported(true);
                            record.setEndTime(System.currentTimeMillis());
                            record.getExtras().put("token", token);
                            record.getExtras().put("type", "wifi_config_ez_2");
                            // The cast applies to the millisecond difference before the division,
                            // and integer division then truncates, so 12,345 ms becomes "12".
                            record.getExtras().put("time", "" + (int) (record.getEndTime() - record.getStartTime()) / 1000);
                            record.getExtras().put("currentTime", "" + System.currentTimeMillis());
                            record.getExtras().put("is_5g_wifi", WifiUtils.is5GWifi(context));
                            if (logPlugin != null) {
                                logPlugin.event(WifiConfigConstants.wifiHashKeyThree, record.getExtras());
                            }
                        }
                    }
                }
            }

            @Override
            public void onConfigEnd() {
                if (listener != null)
                    listener.onConfigEnd();
            }

            @Override
            public void onConfigStart() {
                if (listener != null)
                    listener.onConfigStart();
            }

            @Override
            public void onDeviceBindSuccess(DeviceBean deviceBean) {
                // The interrupt wakes the old-device thread from its 2 s sleep and breaks its
                // loop; setting bindSuccess also ends the loop at its next check if the thread is
                // between sleeps.
                if (configThread != null)
                    configThread.interrupt();
                bindSuccess = true;
                if (listener != null)
                    listener.onDeviceBindSuccess(deviceBean);
            }

            @Override
            public void onDeviceFind(String devId) {
                if (listener != null)
                    listener.onDeviceFind(devId);
            }

            @Override
            public void onWifiError(String errorMsg) {
                if (listener != null)
                    listener.onWifiError(errorMsg);
            }
        });
        // Hands the activator's ConfigRecord to the EzConfigurator before the listeners are wired.
        ezConfigurator.setDeviceInfo(deviceActivator.getConfigRecord());
        initListeners();
    }


    /**
     * 暂停配网
     */
    @Override
    public void cancel() {
        L.d(LOG_TAG, "MultiEZConfig cancel");
        // Stops the EzConfigurator before setting cancelled, then the activator and the search;
        // the interrupt ends the old-device thread if it is sleeping or about to sleep.
        ezConfigurator.stop();
        cancelled = true;
        deviceActivator.stop();
        searchManager.stop();
        if (configThread != null) {
            configThread.interrupt();
        }
    }

    /**
     * 释放资源
     */
    @Override
    public void onDestroy() {
        L.d(LOG_TAG, "MultiEZConfig onDestroy");
        // cancel runs first, so the collaborators are stopped and the thread interrupted before
        // each one is destroyed.
        cancel();
        ezConfigurator.onDestroy();
        searchManager.onDestroy();
        deviceActivator.onDestroy();
    }

    /**
     * 启动配网
     */
    @Override
    public void start() {
        L.d(LOG_TAG, "MultiEZConfig start");
        // setConfigState must be called before this point, or null is passed to all three.
        deviceActivator.setConfigState(configState);
        searchManager.setConfigState(configState);
        ezConfigurator.setConfigState(configState);
        // Any EZ broadcast left from an earlier run is stopped here; within this class, the
        // EzConfigurator is started again only from startOldDeviceConfig.
        ezConfigurator.stop();
        // Clearing the flag before starting lets a cancelled config run again and lets callbacks
        // from the new run through.
        cancelled = false;
        deviceActivator.start();
        searchManager.start();

        // The start time is stamped on the search manager's record, and its params are logged on
        // each start with the multi type tag.
        ConfigRecord configRecord = searchManager.getConfigRecord();
        if (configRecord != null) {
            configRecord.setStartTime(System.currentTimeMillis());
            configRecord.getParams().put("token", token);
            configRecord.getParams().put("type", "wifi_config_ez_multi");
            if (logPlugin != null) {
                logPlugin.event(WifiConfigConstants.wifiHashKeyTwo, configRecord.getParams());
            }
        }
    }


    private void initListeners() {
        searchManager.setSearchListener(new SearchManager.SearchListener() {
            @Override
            public void onDevOnline(DeviceBean deviceBean) {
                // Dropped after cancel until start runs again.
                if (cancelled) {
                    return;
                }
                if (listener != null) {
                    L.d(LOG_TAG, "device online" + deviceBean.getDevId());
                    listener.onActiveSuccess(deviceBean);
                    // The same once-only report as the EzConfigurator path, but taken from the
                    // search manager's record and tagged with the multi type.
                    ConfigRecord record = searchManager.getConfigRecord();
                    if (record != null) {
                        if (!record.isReported()) {
                            record.setReported(true);
                            record.setEndTime(System.currentTimeMillis());
                            record.getExtras().put("token", token);
                            record.getExtras().put("type", "wifi_config_ez_multi");
                            record.getExtras().put("time", "" + (int) (record.getEndTime() - record.getStartTime()) / 1000);
                            record.getExtras().put("currentTime", "" + System.currentTimeMillis());
                            record.getExtras().put("is_5g_wifi", WifiUtils.is5GWifi(context));
                            if (logPlugin != null) {
                                logPlugin.event(WifiConfigConstants.wifiHashKeyThree, record.getExtras());
                            }
                        }
                    }
                }
            }

            @Override
            public void onFind(List<DeviceBean> devResps) {
                if (cancelled) {
                    return;
                }
                // Each found device is reported both as found and as bound; an empty list reports
                // nothing.
                for (DeviceBean devResp : devResps) {
                    if (listener != null) {
                        listener.onDeviceFind(devResp.getDevId());
                    }
                    if (listener != null) {
                        listener.onDeviceBindSuccess(devResp);
                    }
                    L.d(LOG_TAG, "find device" + devResp.getDevId());
                }
            }

            @Override
            public void onFindErrorList(List<ConfigErrorRespBean> list) {
                if (cancelled) {
                    return;
                }
                L.d(LOG_TAG, "onFindErrorList");
                // Only a non-empty list is forwarded, with 1007 in the devId argument and the list
                // as JSON in the message.
                if (listener != null && list != null && list.size() > 0)
                    listener.onActiveError("1007", JSONObject.toJSONString(list));
            }
        });

        deviceActivator.setOldDeviceListener(new BaseDeviceActivator.OldDeviceListener() {
            @Override
            public void onOldDeviceActive(final String devId) {
                // The activator is stopped before the cancelled check, so an old-device event
                // halts activation even after cancel.
                deviceActivator.stop();
                if (cancelled) {
                    return;
                }
                L.d(LOG_TAG, "oldDeviceActive: " + devId);
                if (listener != null)
                    listener.onDeviceFind(devId);
                //移除云端绑定设备
                if (devicePlugin != null) {
                    // The reset step is recorded on the activator's record and, when a
                    // ConfigTarget is set, reported through it before removal starts.
                    ConfigRecord record = deviceActivator.getConfigRecord();
                    if (record != null) {
                        record.getStepParams().put("step", "reset");
                    }
                    if (configState != null) {
                        Map<String, Object> params = new HashMap<>();
                        params.put("step", "reset");
                        configState.report(null, params);
                    }
                    // Both outcomes start the old-device loop, so configuration goes on whether or
                    // not the cloud removal succeeded.
                    devicePlugin.newWiFiDeviceInstance(devId).removeDevice(new IResultCallback() {
                        @Override
                        public void onError(String code, String error) {
                            startOldDeviceConfig(devId);
                        }

                        @Override
                        public void onSuccess() {
                            startOldDeviceConfig(devId);
                        }
                    });
                }
            }
        });
    }

    /**
     * 开始老旧设备的配网
     */
    private void startOldDeviceConfig(final String devId) {
        // Reset so that a success from an earlier run does not stop the new loop at once.
        bindSuccess = false;
        configThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The one-element array lets the anonymous callback change a flag captured from
                // the enclosing scope; it makes the EzConfigurator start once per thread even when
                // several requests succeed.
                final boolean[] isFirst = {false};
                while (!bindSuccess) {
                    if (cancelled) {
                        break;
                    }
                    // A new request is sent on each pass; a failure is only logged, and the next
                    // pass 2 s later tries again.
                    OldDeviceRequest.request(devId, TuyaSmartNetWork.getGwApiUrl(),
                            TuyaSmartNetWork.getGwMqttUrl(), new IResultCallback() {
                                @Override
                                public void onError(String code, String error) {
                                    L.d(LOG_TAG, "old device config failure");
                                }

                                @Override
                                public void onSuccess() {
                                    // The device id travels in the errorMessage field of a fresh
                                    // ConfigState that is marked as not started.
                                    ConfigState configState = new ConfigState();
                                    configState.setErrorMessage(devId);
                                    configState.setStarted(false);
                                    if (!isFirst[0]) {
                                        isFirst[0] = true;
                                        ezConfigurator.startOldDeviceConfig(configState, token);
                                    }
                                    L.d(LOG_TAG, "old device config success");
                                }
                            });
                    try {
                        // Sends at most one request every 2000 ms; an interrupt here, from cancel
                        // or a bind success, ends the loop.
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        break;
                    }
                }
            }
        });
        configThread.start();
    }

    public DeviceActivator getDeviceActivator() {
        return deviceActivator;
    }

    public SearchManager getSearchManager() {
        return searchManager;
    }

    /**
     * Takes effect only if called before start, because start passes the value on to the
     * collaborators.
     */
    public void setConfigState(ConfigTarget configState) {
        this.configState = configState;
    }
}
