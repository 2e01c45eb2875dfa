// Stand-in for the network layer's request parameters: holds what Business sends to the cloud.
package com.tuya.smart.android.base;

import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class ApiParams {
    private final String api;
    private final String version;
    private Long gid;
    private boolean sessionRequire = true;
    private final Map<String, Object> postData = new LinkedHashMap<>();

    public ApiParams(String api, String version) {
        this.api = api;
        this.version = version;
    }

    public void setGid(long gid) {
        this.gid = gid;
    }

    public void setSessionRequire(boolean sessionRequire) {
        this.sessionRequire = sessionRequire;
    }

    public void putPostData(String key, Object value) {
        postData.put(key, value);
    }

    /**
     * The request body: api name, version, gid (when set), session flag and post data.
     */
    public String toJson() {
        JSONObject json = new JSONObject();
        json.put("a", api);
        json.put("v", version);
        json.put("gid", gid);
        json.put("session", sessionRequire);
        json.put("postData", postData);
        return json.toJSONString();
    }
}
