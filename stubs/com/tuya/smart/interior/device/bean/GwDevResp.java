// Stand-in answer bean: a device that the cloud found under a token.
package com.tuya.smart.interior.device.bean;

public class GwDevResp {
    private String id;
    private String name;
    private boolean online;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }
}
