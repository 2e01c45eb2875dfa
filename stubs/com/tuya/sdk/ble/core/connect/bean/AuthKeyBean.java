// Stand-in answer bean: the device's auth key from the cloud.
package com.tuya.sdk.ble.core.connect.bean;

public class AuthKeyBean {
    private String authKey;

    public String getAuthKey() {
        return authKey;
    }

    public void setAuthKey(String authKey) {
        this.authKey = authKey;
    }
}
