/*
 * Runs one EZ-mode Wi-Fi provisioning session through the hardware plugin and, when a token is
 * given, watches for devices activated with that token. start first tears down any previous
 * session, then broadcasts the ssid, password and token, then starts a TokenSearch and a
 * main-thread timeout. The search reports back through the ICheckDevActiveStatusByTokenListener
 * methods, which turn online devices into DeviceBean objects and error lists into code 1007 for
 * the listener. stop and the timeout both end the broadcast and, through onDestroy, cancel the
 * pending timeout and the search.
 */
package com.tuya.sdk.hardware;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.config.bean.ConfigErrorRespBean;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.builder.ActivatorBuilder;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.api.ITuyaHardwarePlugin;
import com.tuya.smart.interior.config.ICheckDevAcitveStatusByToken;
import com.tuya.smart.interior.config.ICheckDevActiveStatusByTokenListener;
import com.tuya.smart.interior.device.bean.GwDevResp;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

/**
 * 基于设备的ezactive配网
 * 基于token的搜索设备的配网
 */
public class EzActivatePresenter extends BasePresenter implements ICheckDevActiveStatusByTokenListener, ITuyaActivator {
    private static final String LOG_TAG = "TuyaNewEZActiveConnect";

    private static final int MSG_TIMEOUT = 1;

    private final String ssid;
    private final String password;
    private final long timeOut;

    private final ITuyaSmartActivatorListener listener;
    private final ActivatorBuilder builder;
    private ITuyaHardwarePlugin hardwarePlugin = PluginManager.service(ITuyaHardwarePlugin.class);
    private ITuyaDevicePlugin devicePlugin = PluginManager.service(ITuyaDevicePlugin.class);
    private ICheckDevAcitveStatusByToken tokenChecker;

    /**
     * Runs on the main looper; when MSG_TIMEOUT fires it stops the session first, which also
     * destroys the token search, and then reports code 1006 to the listener.
     */
    private Handler timeoutHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_TIMEOUT) {
                stop();
                if(listener != null)
                    listener.onError("1006", "time out");
            }
            return false;
        }
    });

    public EzActivatePresenter(ActivatorBuilder builder) {
        this.builder = builder;
        // The checks run in the order builder, context, then ssid, and the first failure throws;
        // the password is not checked.
        if (this.builder == null) {
            throw new NullPointerException("builder cannot be null");
        }
        if (builder.getContext() == null) {
            throw new NullPointerException("context cannot be null");
        }
        if (TextUtils.isEmpty(this.builder.getSsid())) {
            throw new RuntimeException("ssid cannot be empty");
        }
        listener = this.builder.getListener();
        timeOut = this.builder.getTimeOut();
        ssid = builder.getSsid();
        password = builder.getPassword();
    }

    private void startEzConnect(String token) {
        // Calls stopEzConfig before broadcasting, and that also runs onDestroy, so a second start
        // clears the previous timeout and token search before new ones are made.
        stopEzConfig();
        if (hardwarePlugin != null) {
            L.d(LOG_TAG, "startECConnect");
            hardwarePlugin.getEZInstance().startConfig(ssid, password, token);
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timeoutHandler != null) {
            timeoutHandler.removeMessages(MSG_TIMEOUT);
        }
        if (tokenChecker != null) {
            tokenChecker.onDestroy();
        }
    }

    @Override
    public void onFind(List<GwDevResp> devResps) {

    }

    @Override
    public void onDevOnline(GwDevResp devResp) {
        DeviceBean deviceBean = devicePlugin.getDevListCacheManager().gwToDeviceBean(devResp);
        // If the conversion gives null, the online event is dropped without reporting.
        if (listener != null && deviceBean != null)
            listener.onActiveSuccess(deviceBean);
    }

    @Override
    public void onFindErrorList(List<ConfigErrorRespBean> list) {
        L.d(LOG_TAG, "onFindErrorList");
        // Only a non-empty list is reported, serialised as JSON in the message of code 1007.
        if (listener != null && list != null && list.size() > 0)
            listener.onError("1007", JSONObject.toJSONString(list));
    }

    @Override
    public void start() {
        String token = builder.getToken();
        // This order is needed because startEzConnect destroys the token checker through
        // onDestroy, so running it after startTokenSearch would destroy the checker just created.
        startEzConnect(token);
        startTokenSearch(token);
    }

    @Override
    public void stop() {
        stopEzConfig();
    }


    private void startTokenSearch(String token) {
        // With an empty token neither the search nor the timeout starts, so only the EZ broadcast
        // runs until stop is called.
        if (!TextUtils.isEmpty(token)) {
            tokenChecker = new TokenSearch(TuyaSdk.getApplication(), token, this);
            tokenChecker.startSearch();
            // timeOut is the delay in milliseconds, so 100000 makes the 1006 error fire 100 s
            // after start unless stop or onDestroy removes the message first.
            timeoutHandler.sendEmptyMessageDelayed(MSG_TIMEOUT, timeOut);
        }
    }

    private void stopEzConfig() {
        if (hardwarePlugin != null) {
            L.d(LOG_TAG, "stopSendEC");
            hardwarePlugin.getEZInstance().stopConfig();
        }
        onDestroy();
    }

}
