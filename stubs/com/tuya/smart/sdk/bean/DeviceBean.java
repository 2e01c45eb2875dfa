// Stand-in for the device bean: a device that was activated.
package com.tuya.smart.sdk.bean;

public class DeviceBean {
    private String devId;
    private String name;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
