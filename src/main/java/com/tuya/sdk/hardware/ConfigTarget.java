package com.tuya.sdk.hardware;

import java.util.Map;

/**
 * Handed in by the caller with MultiEzConfig.setConfigState; hears the steps of a config run.
 */
public interface ConfigTarget {
    void report(String devId, Map<String, Object> params);
}
