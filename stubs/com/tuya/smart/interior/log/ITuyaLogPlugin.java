// Stand-in for the log plug-in's interface.
package com.tuya.smart.interior.log;

import com.tuya.smart.sdk.api.ITemporaryCallBack;

import java.util.Map;

/**
 * Declares plain log events and temporary events that take a count.
 */
public interface ITuyaLogPlugin {
    void event(String eventId, Map<String, Object> params);

    void temporaryEvent(String eventCode, String eventKey, Map<String, Object> data, int count, ITemporaryCallBack callBack);
}
