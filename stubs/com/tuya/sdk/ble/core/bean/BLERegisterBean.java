// Stand-in answer bean: the cloud's answer to a device registration.
package com.tuya.sdk.ble.core.bean;

public class BLERegisterBean {
    private String devId;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }
}
