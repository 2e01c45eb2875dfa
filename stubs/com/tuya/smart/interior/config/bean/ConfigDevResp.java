// Stand-in answer bean: the devices found under a token, and the failed ones.
package com.tuya.smart.interior.config.bean;

import com.tuya.smart.android.config.bean.ConfigErrorRespBean;
import com.tuya.smart.interior.device.bean.GwDevResp;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the found and failed devices; both lists start empty rather than null.
 */
public class ConfigDevResp {
    private List<GwDevResp> successDevices = new ArrayList<>();
    private List<ConfigErrorRespBean> errorDevices = new ArrayList<>();

    public List<GwDevResp> getSuccessDevices() {
        return successDevices;
    }

    public void setSuccessDevices(List<GwDevResp> successDevices) {
        this.successDevices = successDevices;
    }

    public List<ConfigErrorRespBean> getErrorDevices() {
        return errorDevices;
    }

    public void setErrorDevices(List<ConfigErrorRespBean> errorDevices) {
        this.errorDevices = errorDevices;
    }
}
