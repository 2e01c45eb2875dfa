package com.tuya.sdk.hardware;

import java.util.HashMap;
import java.util.Map;

/**
 * What one config run records for its statistics: start and end time, whether it was reported, and
 * its parameters, extras and step parameters (never null).
 */
public class ConfigRecord {
    private long startTime;
    private long endTime;
    private boolean reported;
    private final Map<String, Object> params = new HashMap<>();
    private final Map<String, Object> extras = new HashMap<>();
    private final Map<String, Object> stepParams = new HashMap<>();

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public boolean isReported() {
        return reported;
    }

    public void setReported(boolean reported) {
        this.reported = reported;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }

    public Map<String, Object> getStepParams() {
        return stepParams;
    }
}
