/*
 * Holds shared constants for the Bluetooth code, with no state and no required call order.
 * Top-level fields hold two 32-character hex keys, the default activation ability, configuration
 * type tags and numbered modes. Nested classes group more of them by feature: OTA upgrade type
 * tags and error codes, connection type tags, and Wi-Fi configuration tags. Each nested class also
 * carries its own 32-character hex key.
 */
package com.tuya.sdk.bluetooth;

public class BleConstants {
    /**
     * Both top-level keys are 32-character hex strings, the same length as every hash key in the
     * nested classes.
     */
    public static final String bleKeyPrimary = "c0430632c2629824f8f6f5ed7db11287";

    public static final String bleKeySecondary = "a5edb7fb59a6b10ff6959150ddf73388";
    /**
     * 蓝牙激活默认的能力
     */
    public static final int BLE_ABILITY = 5;


    /**
     * The plain and security configuration tags differ only by a _security suffix, the same
     * pattern ConnectConstants uses.
     */
    public static final String BLE_CONFIG_BLE_TYPE = "ble_config_ble";

    public static final String BLE_CONFIG_BLE_SECURITY_TYPE = "ble_config_ble_security";


    /*
     * 升级
     */
    public static class OtaConstants {
        public static final String otaHashKey = "09ab59808da00453664333dcf339af58";

        /**
         * Each OTA type tag is a distinct lowercase string with the ble_ota_ prefix, so the tags
         * can be told apart by exact string match.
         */
        public static final String OTA_V1_TYPE = "ble_ota_v1";

        public static final String OTA_V1_PRO_TYPE = "ble_ota_v1_pro";

        public static final String OTA_V1_PLUS_TYPE = "ble_ota_v1_plus";

        public static final String OTA_MCU_V2_TYPE = "ble_ota_mcu_v2";

        public static final String OTA_V2_TYPE = "ble_ota_v2";

        public static final String OTA_V4_TYPE = "ble_ota_v4";

        public static final String OTA_MCU_V4_TYPE="ble_ota_mcu_v4";

        /**
         * Error codes are uppercase strings with a BLE_OTA_ prefix, kept apart from the lowercase
         * type tags above.
         */
        public static final String ERROR_OTA_FILE_LOAD_FAIL = "BLE_OTA_FILE_LOAD_FAIL";

        public static final String ERROR_OTA_SEND_FAIL = "BLE_OTA_SEND_FAIL";

        public static final String ERROR_OTA_RESULT_FAIL = "BLE_OTA_RESULT_FAIL";

        public static final String ERROR_OTA_ACK_FAIL = "BLE_OTA_ACK_FAIL";

        public static final String ERROR_OTA_DEVICE_FILE_CHECK_FAIL = "BLE_OTA_DEVICE_FILE_CHECK_FAIL";//设备文件检查结果异常

        public static final String ERROR_OTA_DEVICE_STATE_FAIL = "BLE_OTA_DEVICE_STATE_FAIL";//设备状态异常

        public static final String ERROR_OTA_OFFSET_INDEX_FAIL = "BLE_OTA_OFFSET_INDEX_FAIL";

        public static final String ERROR_OTA_TIME_OUT = "BLE_OTA_TIME_OUT";

        public static final String ERROR_OTA_DISCONNECT = "BLE_OTA_DISCONNECT";

        public static final String ERROR_OTA_UNKNOWN = "BLE_OTA_UNKNOWN";
    }

    //连接常量

    public static class ConnectConstants {

        public static final String connectHashKey = "c29bb3a9fe300fcc9dee70068309a5c5";

        /**
         * Direct-connect tags differ from the plain ones only by a direct_ segment, and security
         * variants add a _security suffix.
         */
        public static final String BLE_CONNECT_TYPE = "ble_connect_ble";

        public static final String BLE_DIRECT_CONNECT_TYPE = "ble_direct_connect_ble";

        public static final String BLE_CONNECT_SECURITY_TYPE = "ble_connect_ble_security";

        public static final String BLE_DIRECT_CONNECT_SECURITY_TYPE = "ble_direct_connect_ble_security";

    }

    public static class WifiConfigConstants {

        public static final String wifiHashKey = "9bdc5e88ec8589fbe7fd49847ef5bc61";

        /**
         * The two Wi-Fi configuration tags differ only by a trailing _2.
         */
        public static final String WIFI_CONFIG_BLE_WIFI_TYPE = "wifi_config_ble_wifi";

        public static final String WIFI_CONFIG_BLE_WIFI_2_TYPE = "wifi_config_ble_wifi_2";

        //token
        public static final String TOKEN_TYPE = "token";

        //在线类型
        public static final String ONLINE_TYPE = "online";

        //token失败
        public static final String TOKEN_FAILURE_TYPE = "token_failure";

        //更新设备
        public static final String UPDATE_DEVICE_TYPE = "update_device";

        //更新设备失败
        public static final String UPDATE_DEVICE_FAILURE_TYPE = "update_device_failure";

        //通用失败
        public static final String ERROR_TYPE = "error";

        /**
         * These extra keys share the 32-character hex format of wifiHashKey.
         */
        public static final String wifiHashKeyTwo = "bc78b0af622a504d8d1d7dc12bf84f0c";

        public static final String wifiHashKeyThree = "3c99d3ab3debaf41d896296b490d2a85";

        public static final String wifiHashKeyFour = "f22f53893cedc95aa34844b792f341ba";
    }

    /**
     * The mode numbers skip 5, so MODE_SIX is 6 and not the fifth value.
     */
    public static final int MODE_ONE = 1;

    public static final int MODE_TWO = 2;

    public static final int MODE_THREE = 3;

    public static final int MODE_FOUR = 4;

    public static final int MODE_SIX = 6;

}
