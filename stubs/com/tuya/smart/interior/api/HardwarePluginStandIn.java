// Stand-in for the hardware plug-in. The EZ broadcast is radio work: it keeps what is being sent and
// whether it runs, and logs it. The LAN is a table of devices that the example or a test fills as a
// device would by showing up; a device on it takes what it is sent and answers success, one not on it
// fails. Devices are told of and answers come on the main looper.
package com.tuya.smart.interior.api;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tuya.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class HardwarePluginStandIn implements ITuyaHardwarePlugin {
    private static final String TAG = "HardwarePluginStandIn";
    private final EZConfigStandIn ezConfig = new EZConfigStandIn();
    private final Map<String, Boolean> devices = new ConcurrentHashMap<>();
    private final Map<String, List<Map<String, Object>>> received = new ConcurrentHashMap<>();
    private final List<ILanDeviceListener> listeners = new CopyOnWriteArrayList<>();

    public static class EZConfigStandIn implements IEZConfig {
        private volatile boolean running;
        private volatile String ssid;
        private volatile String token;

        @Override
        public void startConfig(String ssid, String password, String token) {
            this.ssid = ssid;
            this.token = token;
            running = true;
            Log.d(TAG, "EZ broadcast of ssid " + ssid + " with token " + token);
        }

        @Override
        public void stopConfig() {
            running = false;
            Log.d(TAG, "EZ broadcast stopped");
        }

        public boolean isRunning() {
            return running;
        }

        public String getSsid() {
            return ssid;
        }

        public String getToken() {
            return token;
        }
    }

    @Override
    public EZConfigStandIn getEZInstance() {
        return ezConfig;
    }

    /**
     * A device shows up on the LAN, activated or not.
     */
    public void showDevice(String devId, boolean activated) {
        devices.put(devId, activated);
        received.put(devId, new CopyOnWriteArrayList<Map<String, Object>>());
        for (ILanDeviceListener listener : listeners) {
            tell(listener, devId, activated);
        }
    }

    /**
     * A device leaves the LAN.
     */
    public void removeDevice(String devId) {
        devices.remove(devId);
    }

    public List<Map<String, Object>> getReceived(String devId) {
        return received.containsKey(devId) ? received.get(devId) : new ArrayList<Map<String, Object>>();
    }

    @Override
    public void startLanSearch(ILanDeviceListener listener) {
        listeners.add(listener);
        for (Map.Entry<String, Boolean> device : devices.entrySet()) {
            tell(listener, device.getKey(), device.getValue());
        }
    }

    @Override
    public void stopLanSearch(ILanDeviceListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void sendToDevice(final String devId, final Map<String, Object> data, final IResultCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!devices.containsKey(devId)) {
                    callback.onError("DEVICE_NOT_FOUND", "no device " + devId + " on the LAN");
                    return;
                }
                received.get(devId).add(data);
                callback.onSuccess();
            }
        });
    }

    private void tell(final ILanDeviceListener listener, final String devId, final boolean activated) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listeners.contains(listener)) {
                    listener.onDeviceFound(devId, activated);
                }
            }
        });
    }
}
