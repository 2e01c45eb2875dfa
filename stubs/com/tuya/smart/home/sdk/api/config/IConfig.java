// Stand-in for the config interface of the home SDK.
package com.tuya.smart.home.sdk.api.config;

public interface IConfig {
    void start();

    void cancel();

    void onDestroy();
}
