/*
 * Collects the settings for a provisioning run through chainable setters and passes itself to
 * MultiEzConfig in build, which copies the context, listener and token at that moment, so set
 * those before calling build.
 */
package com.tuya.sdk.hardware;

import android.content.Context;

import com.tuya.smart.home.sdk.api.config.IConfig;
import com.tuya.smart.home.sdk.api.config.IConnectListener;

public class ConfigBuilder {
    private Context context;
    private IConnectListener listener;
    private long timeOut;
    private String ssid;
    private String password;
    private String token;
    /**
     * Holds -1 until setInterval is called, so getInterval returns -1 for a builder that never set
     * it.
     */
    private long  interval = -1;

    public ConfigBuilder(Context context) {
        this.context = context;
    }




    public ConfigBuilder setPassword(String password) {
        this.password = password;
        return this;
    }

    public ConfigBuilder setSsid(String ssid) {
        this.ssid = ssid;
        return this;
    }


    public Context getContext() {
        return context;
    }

    public long getTimeOut() {
        return timeOut;
    }

    public String getSsid() {
        return ssid;
    }

    public String getPassword() {
        return password;
    }

    public long getInterval() {
        return interval;
    }

    public String getToken() {
        return token;
    }


    public ConfigBuilder setListener(IConnectListener listener) {
        this.listener = listener;
        return this;
    }

    public IConnectListener getListener() {
        return listener;
    }

    public ConfigBuilder setToken(String token) {
        this.token = token;
        return this;
    }

    /**
     * Returns void instead of the builder, so it cannot sit in a setter chain and must be called
     * as its own statement.
     */
    public void setTimeOut(long timeOut) {
        this.timeOut = timeOut;
    }

    public ConfigBuilder setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    /**
     * Each call creates a new MultiEzConfig from this builder, and that config also passes the
     * builder on to its SearchManager.
     */
    public IConfig build() {
        return new MultiEzConfig(this);
    }
}
