/*
 * Mutable holder for the progress of one provisioning attempt: a state code, a retry count, a
 * message, a tag and several flags, set and read by callers with no checks between the fields.
 */
package com.tuya.sdk.hardware;

public class ConfigState {
    public static final int STATE_IDLE = 0;
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_SUCCESS = 2;
    public static final int STATE_FAILED = 3;

    /**
     * Starts at -1, which matches none of the STATE_ constants, so a fresh object reads as having
     * no state yet; setState accepts any int without checking it against those constants.
     */
    private int state = -1;
    private int retryCount;
    /**
     * When MultiEzConfig starts old-device configuration it stores a device id here, not an error
     * text.
     */
    private String errorMessage;
    private boolean finished;
    private boolean cancelled;
    private boolean ready;
    private String tag;
    //开始配网
    private boolean started;

    public boolean isStarted() {
        return started;
    }

    public void setStarted(boolean started) {
        this.started = started;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public boolean isReady() {
        return ready;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }
}
