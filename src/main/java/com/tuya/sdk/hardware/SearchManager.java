/*
 * Starts and stops one configuration round built from a ConfigBuilder. The round runs the plugin's
 * EZ broadcast with the SSID, password and token, plus a TokenSearch that polls the cloud for
 * devices under that token, with this object as its listener. TokenSearch answers are converted to
 * DeviceBeans by the device plugin's list cache manager and passed to the SearchListener; an
 * online device is also reported to the ConfigTarget as step online. setConfigBuilder must be
 * called before start, since start reads it without a check. A non-zero timeout posts a
 * main-looper timer that calls stop.
 */
package com.tuya.sdk.hardware;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.config.bean.ConfigErrorRespBean;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.api.ITuyaHardwarePlugin;
import com.tuya.smart.interior.config.ICheckDevActiveStatusByTokenListener;
import com.tuya.smart.interior.device.bean.GwDevResp;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs the EZ broadcast and a token search with the builder's settings, and hands what the search
 * finds on as DeviceBeans. Both stop after the builder's time-out, when one is set.
 */
public class SearchManager implements ICheckDevActiveStatusByTokenListener {
    private final Context context;
    private final ConfigRecord configRecord = new ConfigRecord();
    private final ITuyaHardwarePlugin hardwarePlugin = PluginManager.service(ITuyaHardwarePlugin.class);
    private final ITuyaDevicePlugin devicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
    private final Handler timeoutHandler = new Handler(Looper.getMainLooper());
    private ConfigBuilder configBuilder;
    private ConfigTarget configTarget;
    private SearchListener searchListener;
    private TokenSearch tokenSearch;

    private final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            stop();
        }
    };

    public interface SearchListener {
        void onDevOnline(DeviceBean deviceBean);

        void onFind(List<DeviceBean> devResps);

        void onFindErrorList(List<ConfigErrorRespBean> list);
    }

    public SearchManager(Context context) {
        this.context = context;
    }

    public void setConfigBuilder(ConfigBuilder configBuilder) {
        this.configBuilder = configBuilder;
    }

    public void setConfigState(ConfigTarget configTarget) {
        this.configTarget = configTarget;
    }

    public void setSearchListener(SearchListener searchListener) {
        this.searchListener = searchListener;
    }

    public ConfigRecord getConfigRecord() {
        return configRecord;
    }

    public void start() {
        // Stopping first tears down any earlier search and timer, so repeated start calls never
        // leave two TokenSearches polling.
        stop();
        hardwarePlugin.getEZInstance().startConfig(configBuilder.getSsid(), configBuilder.getPassword(), configBuilder.getToken());
        tokenSearch = new TokenSearch(context, configBuilder.getToken(), this);
        // The value -1 means no interval was set, which leaves TokenSearch's own 2000 ms default.
        if (configBuilder.getInterval() != -1) {
            tokenSearch.setInterval(configBuilder.getInterval());
        }
        tokenSearch.startSearch();
        // A timeout of 0 means no timer, so the round runs until stop or onDestroy; with 60000,
        // both the broadcast and the search stop after one minute.
        if (configBuilder.getTimeOut() != 0) {
            timeoutHandler.postDelayed(timeoutRunnable, configBuilder.getTimeOut());
        }
    }

    public void stop() {
        // The EZ broadcast is stopped even when none is running, because stop also runs at the top
        // of start.
        hardwarePlugin.getEZInstance().stopConfig();
        if (tokenSearch != null) {
            tokenSearch.onDestroy();
            // TokenSearch.onDestroy drops answers still in flight, so nothing from the old search
            // reaches the listener after this.
            tokenSearch = null;
        }
        // Removing the timer keeps an old timeout from cutting short a later round.
        timeoutHandler.removeCallbacks(timeoutRunnable);
    }

    public void onDestroy() {
        stop();
        // Clearing the listener after stopping makes the null checks below skip any later
        // callback.
        searchListener = null;
    }

    @Override
    public void onFind(List<GwDevResp> devResps) {
        List<DeviceBean> deviceBeans = new ArrayList<>();
        // One DeviceBean per response, in the same order.
        for (GwDevResp devResp : devResps) {
            deviceBeans.add(devicePlugin.getDevListCacheManager().gwToDeviceBean(devResp));
        }
        if (searchListener != null) {
            searchListener.onFind(deviceBeans);
        }
    }

    @Override
    public void onDevOnline(GwDevResp devResp) {
        // The response is converted first so that the ConfigTarget report can take the device id
        // from the bean.
        DeviceBean deviceBean = devicePlugin.getDevListCacheManager().gwToDeviceBean(devResp);
        if (configTarget != null) {
            Map<String, Object> params = new HashMap<>();
            params.put("step", "online");
            configTarget.report(deviceBean.getDevId(), params);
        }
        if (searchListener != null) {
            searchListener.onDevOnline(deviceBean);
        }
    }

    @Override
    public void onFindErrorList(List<ConfigErrorRespBean> list) {
        if (searchListener != null) {
            searchListener.onFindErrorList(list);
        }
    }
}
