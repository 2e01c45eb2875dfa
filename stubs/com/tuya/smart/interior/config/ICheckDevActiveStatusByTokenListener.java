// Stand-in for the listener of a search for the devices activated under a token.
package com.tuya.smart.interior.config;

import com.tuya.smart.android.config.bean.ConfigErrorRespBean;
import com.tuya.smart.interior.device.bean.GwDevResp;

import java.util.List;

public interface ICheckDevActiveStatusByTokenListener {
    void onFind(List<GwDevResp> devResps);

    void onDevOnline(GwDevResp devResp);

    void onFindErrorList(List<ConfigErrorRespBean> list);
}
