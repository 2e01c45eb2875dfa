/*
 * Holds the log tag strings for the Bluetooth layer. Each tag is the shared prefix joined to a
 * component label, so every tag starts with the same text and one filter on that prefix matches
 * them all in log output.
 */
package com.tuya.sdk.bluetooth;

public class BleLogTags {

    /**
     * Prefix joined to every tag below. Each tag is a constant built by concatenation, so changing
     * this text renames all of them together and keeps them grouped under one prefix.
     */
    public static final String TAG_PREFIX = "tyble_";

    public static final String TAG_ABS_CONTROLLER = TAG_PREFIX + "AbsController";

    public static final String TAG_BLE_DEVICE_CONTROLLER = TAG_PREFIX + "BleDeviceController";

    public static final String TAG_WIFI_V2_CONTROLLER = TAG_PREFIX + "WifiV2Controller";

    public static final String TAG_WIFI_V1_CONTROLLER = TAG_PREFIX + "WifiV1Controller";

    public static final String TAG_V2_WIFI_BASE_CONNECT = TAG_PREFIX + "V2WIFIBaseConnect";

    public static final String TAG_DPS_CACHE = TAG_PREFIX + "DpsCache";

    public static final String TAG_CONTROLLER_V1 = TAG_PREFIX + "ControllerV1";

    public static final String TAG_CONTROLLER_V1_PLUS = TAG_PREFIX + "ControllerV1_PLUS";

    public static final String TAG_CONTROLLER_V2 = TAG_PREFIX + "ControllerV2";

    public static final String TAG_CONTROLLER_V4 = TAG_PREFIX + "ControllerV4";

    public static final String TAG_WORKER_THREAD = TAG_PREFIX + "WorkerThread";

    public static final String TAG_TUYA_DEVICE = TAG_PREFIX + "TuyaDevice";

    public static final String TAG_CONNECT_MANAGER = TAG_PREFIX + "ConnectManager";

    public static final String TAG_TUYA_WIFI_DEVICE = TAG_PREFIX + "TuyaWifiDevice";

    public static final String TAG_WIFI_MANAGER = TAG_PREFIX + "WifiManager";

    public static final String TAG_UNBIND_MANAGER = TAG_PREFIX + "UnbindManager";

    public static final String TAG_UNBIND_THREAD = TAG_PREFIX + "UnbindThread";

    public static final String TAG_JNI_LIB = TAG_PREFIX + "JniLib";

    public static final String TAG_CHANNEL_DATA = TAG_PREFIX + "ChannelData";

    public static final String TAG_SCANNER = TAG_PREFIX + "Scanner";

    public static final String TAG_CHANNEL_CONTROLLER = TAG_PREFIX + "ChannelController";

    public static final String TAG_CM_HELPER = TAG_PREFIX + "CMHelper";
}
