// Stand-in for the log plug-in: writes each event to android.util.Log. Temporary events are held per
// key; once count of them are held, the callback merges them and the merged list is written.
package com.tuya.smart.interior.log;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.sdk.api.ITemporaryCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LogPluginStandIn implements ITuyaLogPlugin {
    public static final String TAG = "TuyaLogPlugin";
    private final Map<String, List<Map<String, Object>>> held = new HashMap<>();

    @Override
    public void event(String eventId, Map<String, Object> params) {
        Log.i(TAG, eventId + " " + JSON.toJSONString(params));
    }

    @Override
    public synchronized void temporaryEvent(String eventCode, String eventKey, Map<String, Object> data, int count,
                                            ITemporaryCallBack callBack) {
        List<Map<String, Object>> list = held.get(eventKey);
        if (list == null) {
            list = new ArrayList<>();
            held.put(eventKey, list);
        }
        list.add(data);
        if (list.size() < count) {
            return;
        }
        held.remove(eventKey);
        List<Map<String, Object>> merged = callBack.onHandler(eventCode, eventKey, list);
        if (merged != null) {
            for (Map<String, Object> entry : merged) {
                event(eventCode, entry);
            }
        }
    }
}
