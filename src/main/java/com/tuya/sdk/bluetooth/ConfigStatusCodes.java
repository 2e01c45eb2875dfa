/*
 * Defines integer status codes for configuration, connection, Wi-Fi setup and OTA, plus string
 * protocol and phase codes, and three lookups over them. toProtocolCode maps a status to a
 * protocol code string or a phase digit. getStatusName returns the constant's identifier as text.
 * describeStatus takes that name and appends a hint for two statuses. Both toProtocolCode and
 * getStatusName fall back to text that embeds the number, so no lookup returns null.
 */
package com.tuya.sdk.bluetooth;

public class ConfigStatusCodes {

    /**
     * Status 1 sits apart from the numbered groups. toProtocolCode maps it to "111".
     */
    public static final int DESTROY_CALLED = 1;

    /**
     * The 1xx statuses cover device info, server registration and activation, pairing and
     * timeouts. Error and success pairs sit next to each other, for example 101 and 102.
     */
    public static final int CONFIG_DEVICE_INFO_GET_ERROR = 101;

    public static final int CONFIG_DEVICE_INFO_GET_SUCCESS = 102;

    public static final int CONFIG_SERVER_REGISTER_ERROR = 103;

    /**
     * Declared before 104 but numbered 105. The switches go by value, so declaration order here
     * has no effect.
     */
    public static final int CONFIG_SERVER_ACTIVE_ERROR = 105;

    public static final int CONFIG_SERVER_REGISTER_SUCCESS = 104;

    public static final int CONFIG_SERVER_ACTIVE_SUCCESS = 106;

    public static final int CONFIG_DEVICE_PAIR_ERROR = 107;

    public static final int CONFIG_DEVICE_PAIR_SUCCESS = 108;

    public static final int CONFIG_ERROR_AUTH_KEY = 110;

    public static final int CONFIG_TIME_OUT = 111;

    /**
     * Has a name in getStatusName but no protocol code, so toProtocolCode returns "unknown[112]".
     */
    public static final int CONFIG_UNBIND_SUCCESS = 112;

    public static final int CONFIG_CANCEL = 113;

    /**
     * 设备已经被绑定
     */
    public static final int CONFIG_SERVER_ALREADY_BIND = 114;

    public static final int CONFIG_DEVICE_RESET_PWD_ERROR = 115;

    public static final int CONFIG_SERVER_DEVICE_DETAIL_ERROR = 116;

    public static final int CONFIG_READY_FOR_PAIR = 117;

    /**
     * describeStatus adds a hint to this status about scanning before configuring or a wrong uuid.
     */
    public static final int CONFIG_DEVICE_NOT_FOUND = 120;

    public static final int CONFIG_DEVICE_INFO_TIMEOUT = 121;

    /**
     * The 2xx statuses cover connection steps and are declared out of numeric order.
     * Discover-service failure (201) maps to "102" and notify failure (203) maps to "103".
     */
    public static final int CONNECT_ERROR_DISCOVER_SERVICE = 201;

    public static final int CONNECT_ERROR_STAT = 200;

    public static final int CONNECT_ERROR_NOTIFY = 203;

    public static final int CONNECT_DISCOVER_SERVICE = 202;

    public static final int CONNECT_NOTIFY_ONE = 204;

    public static final int CONNECT_DIRECTLY_ERROR = 206;

    public static final int CONNECT_NOTIFY_TWO = 205;

    public static final int CONNECT_TAKE_DISCONNECT = 207;

    /**
     * Shares protocol code "101" with CONNECT_ERROR_STAT (200). describeStatus appends "auto
     * disconnect" to its name.
     */
    public static final int CONNECT_AUTO_DISCONNECT = 208;

    /**
     * 配网的时候，没有连接
     */
    public static final int CONNECT_PAIR_NO_CONNECT_ERROR = 209;

    /**
     * Both this constant and the next have the value 210, so only one of them could be a case
     * label in a single switch. Neither appears in the lookups: getStatusName gives "unknown 210"
     * and toProtocolCode gives "unknown[210]".
     */
    public static final int CONFIG_STATUS_210 = 210;

    public static final int CONFIG_STATUS_210_ALT = 210;



    /**
     * 双重认证
     */
    public static final int CONFIG_DOUBLE_AUTH = 122;

    /**
     * 双重认证判断错误
     */
    public static final int CONFIG_DOUBLE_AUTH_ERROR = 123;


    /**
     * 参数错误
     */
    public static final int WIFI_PARAM_ERROR = 400;

    /**
     * ota开始
     */
    public static final int BZS_OTA_START =301;

    /**
     * The OTA statuses run from 301 to 307. Only upgrade failure (304) and timeout (307) have
     * protocol codes, "117" and "118".
     */
    public static final int BZS_OTA_FILE_READY = 302;

    public static final int BZS_OTA_FILE_FAIL = 303;

    /**
     * ota升级失败
     */
    public static final int BZS_OTA_UPGRADE_FAIL = 304;

    public static final int BZS_OTA_UPGRADE_SUCCESS = 305;

    public static final int BZS_OTA_UPGRADE_PERCENT = 306;

    public static final int BZS_OTA_TIMEOUT = 307;


    /**
     * Sits just below the OTA range and has a name but no protocol code.
     */
    public static final int BZS_DPS_UPDATE = 300;

    /**
     * The Wi-Fi setup statuses run from 401 to 407. Only sender failure (402) and token expiry
     * (406) have protocol codes, "107" and "108".
     */
    public static final int WIFI_CONFIG_INFO_SENDER_SUCCESS = 401;

    public static final int WIFI_CONFIG_INFO_SENDER_FAIL = 402;

    public static final int WIFI_CONFIG_CHECK_RESULT = 403;

    public static final int WIFI_CONFIG_CHECK_RESULT_SUCCESS = 405;

    public static final int WIFI_CONFIG_CHECK_TOKEN_EXPIRE = 406;

    public static final int WIFI_CONFIG_CONNECT_SUCCESS = 407;

    /**
     * The phase statuses run from 409 to 414. toProtocolCode turns them into the digits 1 to 6,
     * and getStatusName has no entry for them.
     */
    public static final int CONFIG_PHASE_1 = 409;

    public static final int CONFIG_PHASE_2 = 410;

    public static final int CONFIG_PHASE_3 = 411;

    public static final int CONFIG_PHASE_4 = 412;

    public static final int CONFIG_PHASE_5 = 413;

    public static final int CONFIG_PHASE_6 = 414;



    /**
     * The phase strings are single digits. PHASE_CODE_6 is declared before PHASE_CODE_5, but each
     * holds its own digit.
     */
    public static final String PHASE_CODE_1 = "1";

    public static final String PHASE_CODE_2 = "2";

    public static final String PHASE_CODE_3 = "3";

    public static final String PHASE_CODE_4 = "4";

    public static final String PHASE_CODE_6 = "6";

    public static final String PHASE_CODE_5 = "5";


    /**
     * The number in each protocol code's name is unrelated to the status that maps to it. Example:
     * status 111 (CONFIG_TIME_OUT) maps to "106", while "111" comes from DESTROY_CALLED (1).
     */
    public static final String PROTOCOL_CODE_100 = "100";

    public static final String PROTOCOL_CODE_101 = "101";

    public static final String PROTOCOL_CODE_120 = "120";

    public static final String PROTOCOL_CODE_104 = "104";

    public static final String PROTOCOL_CODE_105 = "105";

    public static final String PROTOCOL_CODE_106 = "106";

    public static final String PROTOCOL_CODE_107 = "107";

    public static final String PROTOCOL_CODE_111 = "111";

    public static final String PROTOCOL_CODE_110 = "110";

    public static final String PROTOCOL_CODE_108 = "108";

    public static final String PROTOCOL_CODE_119 = "119";

    public static final String PROTOCOL_CODE_117 = "117";

    public static final String PROTOCOL_CODE_115 = "115";

    public static final String PROTOCOL_CODE_116 = "116";

    public static final String PROTOCOL_CODE_102 = "102";

    public static final String PROTOCOL_CODE_112 = "112";

    public static final String PROTOCOL_CODE_113 = "113";

    public static final String PROTOCOL_CODE_114 = "114";

    public static final String PROTOCOL_CODE_109 = "109";

    public static final String PROTOCOL_CODE_118 = "118";

    public static final String PROTOCOL_CODE_103 = "103";

    /**
     * Maps mainly failure, cancel, destroy and phase statuses to the string sent as the protocol
     * code. Statuses without a case fall through to the default.
     */
    public static String toProtocolCode(int statusCode) {
        switch (statusCode) {

            case DESTROY_CALLED:
                return PROTOCOL_CODE_111;
            case CONNECT_ERROR_NOTIFY:
                return PROTOCOL_CODE_103;
            case CONFIG_SERVER_REGISTER_ERROR:
                return PROTOCOL_CODE_116;
            case CONFIG_SERVER_DEVICE_DETAIL_ERROR:
                return PROTOCOL_CODE_115;

            case CONFIG_DEVICE_PAIR_ERROR:
            // Pair failure and reset-password failure share "105", so the receiver cannot tell
            // them apart by this code.
            case CONFIG_DEVICE_RESET_PWD_ERROR:
                return PROTOCOL_CODE_105;

            case CONNECT_ERROR_DISCOVER_SERVICE:
                return PROTOCOL_CODE_102;
            case CONFIG_SERVER_ACTIVE_ERROR:
                return PROTOCOL_CODE_112;
            case CONFIG_DEVICE_INFO_TIMEOUT:
                return PROTOCOL_CODE_120;
            case CONFIG_TIME_OUT:
                return PROTOCOL_CODE_106;
            case CONFIG_SERVER_ALREADY_BIND:
                return PROTOCOL_CODE_113;
            case CONFIG_ERROR_AUTH_KEY:
                return PROTOCOL_CODE_109;
            case CONFIG_DEVICE_NOT_FOUND:
                return PROTOCOL_CODE_110;
            case CONNECT_ERROR_STAT:
            // Connection-stat failure and automatic disconnect share "101".
            case CONNECT_AUTO_DISCONNECT:
                return PROTOCOL_CODE_101;
            case CONNECT_TAKE_DISCONNECT:
                return PROTOCOL_CODE_114;

            case WIFI_PARAM_ERROR:
                return PROTOCOL_CODE_119;

            case WIFI_CONFIG_CHECK_TOKEN_EXPIRE:
                return PROTOCOL_CODE_108;
            // The phase statuses yield single digits rather than three-digit codes, so one call
            // can return strings of either form.
            case CONFIG_PHASE_1:
                return PHASE_CODE_1;
            case CONFIG_PHASE_2:
                return PHASE_CODE_2;
            case CONFIG_PHASE_3:
                return PHASE_CODE_3;
            case CONFIG_PHASE_4:
                return PHASE_CODE_4;
            case CONFIG_PHASE_5:
                return PHASE_CODE_5;
            case CONFIG_PHASE_6:
                return PHASE_CODE_6;
            case CONFIG_CANCEL:
                return PROTOCOL_CODE_100;
            case CONFIG_DEVICE_INFO_GET_ERROR:
                return PROTOCOL_CODE_104;
            case BZS_OTA_UPGRADE_FAIL:
                return PROTOCOL_CODE_117;
            case BZS_OTA_TIMEOUT:
                return PROTOCOL_CODE_118;
            case WIFI_CONFIG_INFO_SENDER_FAIL:
                return PROTOCOL_CODE_107;
            // Any unmapped status, including each SUCCESS code, gives "unknown[n]". Example: 108
            // gives "unknown[108]".
            default:
                return "unknown[" + statusCode + "]";
        }
    }


    /**
     * Starts from getStatusName and appends a hint only for 120 and 208. Example: 208 gives
     * "CONNECT_AUTO_DISCONNECT auto disconnect". Every other status, including unknown ones,
     * returns the bare name.
     */
    public static String describeStatus(int status) {
        String desc = getStatusName(status);

        switch (status) {

            case CONFIG_DEVICE_NOT_FOUND:
                desc += " you need request scan before config,or uuid is wrong";
                break;

            case CONNECT_AUTO_DISCONNECT:
                desc += " auto disconnect";
                break;
        }
        return desc;
    }

    /**
     * Returns the identifier of each listed constant as text. Unlisted values such as 210 or 409
     * give "unknown " followed by the number, without the brackets that toProtocolCode uses.
     */
    public static String getStatusName(int status) {
        switch (status) {
            case DESTROY_CALLED:
                return "DESTROY_CALLED";
            case CONFIG_DEVICE_INFO_GET_ERROR:
                return "CONFIG_DEVICE_INFO_GET_ERROR";
            case CONFIG_DEVICE_INFO_GET_SUCCESS:
                return "CONFIG_DEVICE_INFO_GET_SUCCESS";
            case CONFIG_SERVER_REGISTER_ERROR:
                return "CONFIG_SERVER_REGISTER_ERROR";
            case CONFIG_SERVER_ACTIVE_ERROR:
                return "CONFIG_SERVER_ACTIVE_ERROR";
            case CONFIG_DEVICE_PAIR_ERROR:
                return "CONFIG_DEVICE_PAIR_ERROR";
            case CONFIG_ERROR_AUTH_KEY:
                return "CONFIG_ERROR_AUTH_KEY";
            case CONFIG_TIME_OUT:
                return "CONFIG_TIME_OUT";
            case CONFIG_UNBIND_SUCCESS:
                return "CONFIG_UNBIND_SUCCESS";
            case CONFIG_DEVICE_PAIR_SUCCESS:
                return "CONFIG_DEVICE_PAIR_SUCCESS";
            case CONFIG_CANCEL:
                return "CONFIG_CANCEL";
            case CONFIG_SERVER_ALREADY_BIND:
                return "CONFIG_SERVER_ALREADY_BIND";
            case CONFIG_DEVICE_RESET_PWD_ERROR:
                return "CONFIG_DEVICE_RESET_PWD_ERROR";
            case CONFIG_SERVER_DEVICE_DETAIL_ERROR:
                return "CONFIG_SERVER_DEVICE_DETAIL_ERROR";
            case CONFIG_READY_FOR_PAIR:
                return "CONFIG_READY_FOR_PAIR";
            case CONFIG_DEVICE_NOT_FOUND:
                return "CONFIG_DEVICE_NOT_FOUND";
            case CONFIG_DEVICE_INFO_TIMEOUT:
                return "CONFIG_DEVICE_INFO_TIMEOUT";
            case CONFIG_DOUBLE_AUTH:
                return "CONFIG_DOUBLE_AUTH";
            case CONFIG_DOUBLE_AUTH_ERROR:
                return "CONFIG_DOUBLE_AUTH_ERROR";
            case CONNECT_ERROR_DISCOVER_SERVICE:
                return "CONNECT_ERROR_DISCOVER_SERVICE";
            case CONNECT_DISCOVER_SERVICE:
                return "CONNECT_DISCOVER_SERVICE";
            case CONNECT_NOTIFY_ONE:
                return "CONNECT_NOTIFY_ONE";
            case CONNECT_NOTIFY_TWO:
                return "CONNECT_NOTIFY_TWO";
            case CONNECT_DIRECTLY_ERROR:
                return "CONNECT_DIRECTLY_ERROR";
            case CONNECT_TAKE_DISCONNECT:
                return "CONNECT_TAKE_DISCONNECT";
            case CONNECT_AUTO_DISCONNECT:
                return "CONNECT_AUTO_DISCONNECT";
            case CONNECT_PAIR_NO_CONNECT_ERROR:
                return "CONNECT_PAIR_NO_CONNECT_ERROR";
            case CONNECT_ERROR_STAT:
                return "CONNECT_ERROR_STAT";
            case CONNECT_ERROR_NOTIFY:
                return "CONNECT_ERROR_NOTIFY";
            case WIFI_PARAM_ERROR:
                return "WIFI_PARAM_ERROR";
            case WIFI_CONFIG_INFO_SENDER_SUCCESS:
                return "WIFI_CONFIG_INFO_SENDER_SUCCESS";
            case WIFI_CONFIG_INFO_SENDER_FAIL:
                return "WIFI_CONFIG_INFO_SENDER_FAIL";
            case WIFI_CONFIG_CHECK_RESULT:
                return "WIFI_CONFIG_CHECK_RESULT";
            case WIFI_CONFIG_CHECK_RESULT_SUCCESS:
                return "WIFI_CONFIG_CHECK_RESULT_SUCCESS";
            case WIFI_CONFIG_CHECK_TOKEN_EXPIRE:
                return "WIFI_CONFIG_CHECK_TOKEN_EXPIRE";
            case WIFI_CONFIG_CONNECT_SUCCESS:
                return "WIFI_CONFIG_CONNECT_SUCCESS";
            case CONFIG_SERVER_REGISTER_SUCCESS:
                return "CONFIG_SERVER_REGISTER_SUCCESS";
            case CONFIG_SERVER_ACTIVE_SUCCESS:
                return "CONFIG_SERVER_ACTIVE_SUCCESS";
            case BZS_OTA_START:
                return "BZS_OTA_START";
            case BZS_OTA_FILE_READY:
                return "BZS_OTA_FILE_READY";
            case BZS_OTA_FILE_FAIL:
                return "BZS_OTA_FILE_FAIL";
            case BZS_OTA_UPGRADE_FAIL:
                return "BZS_OTA_UPGRADE_FAIL";
            case BZS_OTA_UPGRADE_SUCCESS:
                return "BZS_OTA_UPGRADE_SUCCESS";
            case BZS_OTA_UPGRADE_PERCENT:
                return "BZS_OTA_UPGRADE_PERCENT";
            case BZS_OTA_TIMEOUT:
                return "BZS_OTA_TIMEOUT";
            case BZS_DPS_UPDATE:
                return "BZS_DPS_UPDATE";
            default:
                return "unknown " + status;
        }
    }

}
