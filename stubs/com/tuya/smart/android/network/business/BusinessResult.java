// Stand-in for the network layer's outcome of a synchronous request.
package com.tuya.smart.android.network.business;

public class BusinessResult<T> {
    private boolean success;
    private T result;
    private String errorCode;
    private String errorMsg;

    public BusinessResult(boolean success, T result, String errorCode, String errorMsg) {
        this.success = success;
        this.result = result;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public boolean isSuccess() {
        return success;
    }

    public T getResult() {
        return result;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
