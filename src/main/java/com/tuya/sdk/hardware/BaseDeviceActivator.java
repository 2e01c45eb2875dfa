package com.tuya.sdk.hardware;

/**
 * What the device activators share: the listener for old devices, the caller's ConfigTarget and the
 * ConfigRecord of the run.
 */
public class BaseDeviceActivator {
    protected final ConfigRecord configRecord = new ConfigRecord();
    protected OldDeviceListener oldDeviceListener;
    protected ConfigTarget configTarget;

    public interface OldDeviceListener {
        void onOldDeviceActive(String devId);
    }

    public void setOldDeviceListener(OldDeviceListener oldDeviceListener) {
        this.oldDeviceListener = oldDeviceListener;
    }

    public void setConfigState(ConfigTarget configTarget) {
        this.configTarget = configTarget;
    }

    public ConfigRecord getConfigRecord() {
        return configRecord;
    }
}
