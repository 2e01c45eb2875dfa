// Stand-in answer bean: the cloud's answer to a device activation.
package com.tuya.sdk.ble.core.bean;

public class BLEActiveBean {
    private String devId;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }
}
