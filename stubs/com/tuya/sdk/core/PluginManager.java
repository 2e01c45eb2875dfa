// Stand-in for the plug-in registry: serves the stand-in plug-ins (log, hardware, device), registered once.
package com.tuya.sdk.core;

import com.tuya.smart.interior.api.DevicePluginStandIn;
import com.tuya.smart.interior.api.HardwarePluginStandIn;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.api.ITuyaHardwarePlugin;
import com.tuya.smart.interior.log.ITuyaLogPlugin;
import com.tuya.smart.interior.log.LogPluginStandIn;

import java.util.HashMap;
import java.util.Map;

public class PluginManager {
    private static final Map<Class<?>, Object> SERVICES = new HashMap<>();

    static {
        SERVICES.put(ITuyaLogPlugin.class, new LogPluginStandIn());
        SERVICES.put(ITuyaHardwarePlugin.class, new HardwarePluginStandIn());
        SERVICES.put(ITuyaDevicePlugin.class, new DevicePluginStandIn());
    }

    public static <T> T service(Class<T> clazz) {
        return clazz.cast(SERVICES.get(clazz));
    }
}
