/*
 * Polls the cloud through BleDeviceApi.getDeviceListByToken on the main looper. startSearch runs
 * the first query at once, and each run posts the next query after the interval, whether or not
 * the previous answer has arrived. Each answer is checked against three id sets kept for the
 * object's lifetime. The listener hears each new device once in onFind, each device the first time
 * it is seen online once in onDevOnline, and each failed device once in onFindErrorList. onDestroy
 * stops the polling and drops answers that arrive after it.
 */
package com.tuya.sdk.hardware;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tuya.sdk.bluetooth.BleDeviceApi;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.config.bean.ConfigErrorRespBean;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.interior.config.ICheckDevAcitveStatusByToken;
import com.tuya.smart.interior.config.ICheckDevActiveStatusByTokenListener;
import com.tuya.smart.interior.config.bean.ConfigDevResp;
import com.tuya.smart.interior.device.bean.GwDevResp;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Asks the cloud for the devices under a token now and then every interval on the main looper, until
 * onDestroy. Each device and each failed device is reported once; an online device once more when it
 * comes online.
 */
public class TokenSearch implements ICheckDevAcitveStatusByToken {
    private static final String LOG_TAG = "TokenSearch";

    private final String token;
    private final ICheckDevActiveStatusByTokenListener listener;
    private final BleDeviceApi deviceApi = new BleDeviceApi();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Set<String> foundIds = new HashSet<>();
    private final Set<String> onlineIds = new HashSet<>();
    private final Set<String> errorIds = new HashSet<>();
    /**
     * Milliseconds between queries; a change through setInterval takes effect at the next re-post.
     */
    private long interval = 2000;
    /**
     * Checked in the answer callback, so a reply to a query sent before onDestroy is ignored.
     */
    private boolean destroyed;

    private final Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            deviceApi.getDeviceListByToken(token, new Business.ResultListener<ConfigDevResp>() {
                @Override
                public void onSuccess(ConfigDevResp result) {
                    if (!destroyed) {
                        onAnswer(result);
                    }
                }

                @Override
                public void onFailure(String errorCode, String errorMsg) {
                    // A failed query is only logged; polling goes on at the same interval.
                    L.d(LOG_TAG, "search failure " + errorCode + " " + errorMsg);
                }
            });
            // The next run is posted right after sending, so a slow answer can overlap the next
            // query; the id sets absorb the repeats.
            handler.postDelayed(this, interval);
        }
    };

    public TokenSearch(Context context, String token, ICheckDevActiveStatusByTokenListener listener) {
        this.token = token;
        this.listener = listener;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    @Override
    public void startSearch() {
        destroyed = false;
        // Removing any pending run first keeps a second startSearch from running two polling
        // loops.
        handler.removeCallbacks(searchRunnable);
        searchRunnable.run();
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        handler.removeCallbacks(searchRunnable);
    }

    private void onAnswer(ConfigDevResp resp) {
        List<GwDevResp> found = new ArrayList<>();
        List<GwDevResp> online = new ArrayList<>();
        for (GwDevResp devResp : resp.getSuccessDevices()) {
            // Found and online ids are kept apart. For example, if dev1 first comes back offline,
            // it gets onFind only; if a later answer shows it online, it gets onDevOnline only.
            if (foundIds.add(devResp.getId())) {
                found.add(devResp);
            }
            if (devResp.isOnline() && onlineIds.add(devResp.getId())) {
                online.add(devResp);
            }
        }
        List<ConfigErrorRespBean> errors = new ArrayList<>();
        for (ConfigErrorRespBean error : resp.getErrorDevices()) {
            if (errorIds.add(error.getId())) {
                errors.add(error);
            }
        }
        // Delivery order is new devices, then online ones, then errors, and empty batches are not
        // sent; a device both new and online in one answer gets onFind before onDevOnline.
        if (!found.isEmpty()) {
            listener.onFind(found);
        }
        for (GwDevResp devResp : online) {
            listener.onDevOnline(devResp);
        }
        if (!errors.isEmpty()) {
            listener.onFindErrorList(errors);
        }
    }
}
