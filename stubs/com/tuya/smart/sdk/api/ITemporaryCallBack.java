// Stand-in for the callback that merges held temporary log events.
package com.tuya.smart.sdk.api;

import java.util.List;
import java.util.Map;

public interface ITemporaryCallBack {
    List<Map<String, Object>> onHandler(String eventCode, String eventKey, List<Map<String, Object>> list);
}
