/*
 * Wraps the server API calls the Bluetooth device flow uses: registration, activation, auth key
 * and certificate checks, data-point reports, bind status, device info and location updates. Each
 * method builds an ApiParams from an API name and version, sets the session and home-id options,
 * adds post fields, and passes it with the expected result class to the inherited asyncRequest.
 * getBindStatusSync uses syncRequest instead. Registration and activation pick their API version
 * by the isNewEncryAlgorithm flag, which also decides whether the key is cut to 32 characters or
 * MD5-hashed. The class has no fields of its own, so calls do not share state.
 */
package com.tuya.sdk.bluetooth;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.sdk.ble.core.bean.BLEActiveBean;
import com.tuya.sdk.ble.core.bean.BLERegisterBean;
import com.tuya.sdk.ble.core.connect.bean.AuthKeyBean;
import com.tuya.sdk.ble.core.connect.bean.SecurityRandomEncrypt;
import com.tuya.sdk.ble.core.connect.bean.SecurityServerCert;
import com.tuya.sdk.ble.core.open.TuyaBleManager;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.MD5Util;
import com.tuya.smart.android.common.utils.TyCommonUtil;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.business.BusinessResult;
import com.tuya.smart.interior.config.bean.ConfigDevResp;

import java.util.HashMap;
import java.util.Map;

public class BleDeviceApi extends Business {
    //注册
    public static final String REGISTER_API = "tuya.m.device.register";
    //激活
    public static final String ACTIVE_API = "tuya.m.device.active";
    //dp上报
    public static final String DP_REPORT_API = "tuya.m.device.dp.report";
    //dp批量上报
    public static final String DP_BATCH_REPORT_API = "tuya.m.device.dp.batchreport";
    //更新设备信息
    public static final String UPDATE_API = "tuya.m.device.update";
    //通过token获取设备列表
    public static final String LIST_TOKEN_API = "tuya.m.device.list.token";

    //经纬度更新
    public final static String LOCATION_UPDATE_API = "s.m.gw.location.update";

    /**
     * 注册设备
     * 新鉴权方式下 secretKey 截取前32位，否则使用 md5 处理
     */
    public void registerDevice(boolean isNewEncryAlgorithm,
                               String uuid,
                               String secretKey,
                               String productKey,
                               String mac,
                               ResultListener<BLERegisterBean> callback) {
        ApiParams apiParams;
        // The new algorithm uses version 2.0 and cuts the key to at most 32 characters: a
        // 40-character key keeps its first 32, and a 20-character key is sent unchanged. secretKey
        // must not be null, since length() is called on it.
        if (isNewEncryAlgorithm) {
            apiParams = new ApiParams(REGISTER_API, "2.0");
            if (secretKey.length() > 32) {
                secretKey = secretKey.substring(0, 32);
            }
        } else {
            // The old algorithm uses version 1.0 and replaces the key with its md5AsBase64For16
            // result, so this branch sends the derived value and not the raw key.
            apiParams = new ApiParams(REGISTER_API, "1.0");
            secretKey = MD5Util.md5AsBase64For16(secretKey);
        }
        // The request is scoped to the shared BLE manager's current home id, as in getAuthKey and
        // activateDevice.
        apiParams.setGid(TuyaBleManager.INSTANCE.getHomeId());
        apiParams.putPostData("uuid", uuid);
        apiParams.putPostData("encryptedAuthKey", secretKey);
        apiParams.putPostData("productKey", productKey);
        apiParams.putPostData("mac", mac);
        apiParams.putPostData("ability", BleConstants.BLE_ABILITY);
        asyncRequest(apiParams, BLERegisterBean.class, callback);
    }


    public void getServerTime(ResultListener<Long> callback) {
        ApiParams apiParams = new ApiParams("atop.public.gettime", "1.0");
        // No session is required here, and the extra "time" argument names the result field that
        // is read as a Long.
        apiParams.setSessionRequire(false);
        asyncRequest(apiParams, Long.class, "time", callback);
    }

    public void getDeviceListByToken(String token, ResultListener<ConfigDevResp> callback) {

        // Version 3.0 of the token list API needs a session, and the result is parsed into
        // ConfigDevResp.
        ApiParams apiParams = new ApiParams(LIST_TOKEN_API, "3.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("token", token);
        asyncRequest(apiParams, ConfigDevResp.class, callback);
    }

    /**
     * 获取设备的authKey
     *
     * @param uuid UUID
     */
    public void getAuthKey(String uuid, final ResultListener<AuthKeyBean> resultListener) {
        // Unlike validateDevCert, this call also sets the home id.
        ApiParams apiParams = new ApiParams("tuya.m.device.auth.key.get", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.setGid(TuyaBleManager.INSTANCE.getHomeId()); // 设置家庭ID
        apiParams.putPostData("uuid", uuid);
        asyncRequest(apiParams, AuthKeyBean.class, resultListener);
    }

    /**
     * 验证设备证书
     *
     * @param certHex 证书
     * @param uuid    uuid
     */
    public void validateDevCert(String certHex, String uuid, ResultListener<String> resultListener) {
        // The certificate is sent as the hex string devCert, and the answer is parsed as a plain
        // String.
        ApiParams apiParams = new ApiParams("tuya.device.sec.devcert.validate", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("uuid", uuid);
        apiParams.putPostData("devCert", certHex);
        asyncRequest(apiParams, String.class, resultListener);
    }


    /**
     * 激活设备
     *
     * @param isNewEncryAlgorithm 是否使用新版鉴权方式
     * @param devId               devId
     * @param encryptedAuthKey    authKey
     * @param productKey          productKey
     * @param pv                  pv
     * @param sv                  sv
     * @param mcuVer              mcuVer
     * @param isShare             是否是分享
     * @param generateBeaconKey   是否生成beaconKey
     * @param resultListener      resultListener
     */
    public void activateDevice(boolean isNewEncryAlgorithm, String devId, String encryptedAuthKey, String productKey, String pv, String sv, String mcuVer, boolean isShare, boolean generateBeaconKey, final ResultListener<BLEActiveBean> resultListener) {
        ApiParams apiParams;
        if (isNewEncryAlgorithm) {
            // The new algorithm uses version 4.0 and cuts the key to 32 characters as in
            // registerDevice. It also sends isShare and an options map, which always holds
            // generateBeaconKey and holds mcuVer only when mcuVer is neither null nor empty.
            apiParams = new ApiParams(ACTIVE_API, "4.0");
            if (encryptedAuthKey.length() > 32) {
                encryptedAuthKey = encryptedAuthKey.substring(0, 32);
            }
            apiParams.putPostData("isShare", isShare);

            Map<String, Object> options = new HashMap<>();
            options.put("generateBeaconKey", generateBeaconKey);
            if (!TextUtils.isEmpty(mcuVer))
                options.put("mcuVer", mcuVer);
            // options goes out as one JSON string field built with fastjson, not as separate post
            // fields.
            apiParams.putPostData("options", JSON.toJSONString(options));
        } else {
            // The old algorithm uses version 2.0 with an MD5-derived key and sends no isShare or
            // options, so mcuVer and generateBeaconKey are ignored in this branch.
            apiParams = new ApiParams(ACTIVE_API, "2.0");
            encryptedAuthKey = MD5Util.md5AsBase64For16(encryptedAuthKey);
        }
        // The fields from here on are sent in both branches, and bindUser is always true.
        apiParams.setGid(TuyaBleManager.INSTANCE.getHomeId()); // 设置家庭ID
        apiParams.setSessionRequire(true);
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("encryptedAuthKey", encryptedAuthKey);
        apiParams.putPostData("productKey", productKey);
        apiParams.putPostData("pv", pv);
        apiParams.putPostData("sv", sv);
        apiParams.putPostData("ability", BleConstants.BLE_ABILITY);
        apiParams.putPostData("timeZone", TyCommonUtil.getTimeZone());
        apiParams.putPostData("bindUser", true);
        asyncRequest(apiParams, BLEActiveBean.class, resultListener);
    }

    /**
     * 验证设备ppk
     *
     * @param uuid            uuid
     * @param random          random
     * @param encryptedRandom encryptedRandom
     * @param resultListener  resultListener
     */
    public void validatePpk(String uuid, String random, String encryptedRandom, ResultListener<Boolean> resultListener) {
        // Sends the uuid, the random and its encrypted form, and parses the result as a Boolean.
        ApiParams apiParams = new ApiParams("tuya.device.sec.devcert.ppk.validate", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("uuid", uuid);
        apiParams.putPostData("random", random);
        apiParams.putPostData("encryptedRandom", encryptedRandom);
        asyncRequest(apiParams, Boolean.class, resultListener);
    }

    /**
     * 上报DP
     *
     * @param devId          devId
     * @param dps            dps
     * @param dpsTime        dpsTime
     * @param type           type
     * @param resultListener resultListener
     */
    public void reportDp(String devId, String dps, int dpsTime, int type, Business.ResultListener<Boolean> resultListener) {

        ApiParams mApi = new ApiParams(DP_REPORT_API, "1.0");
        mApi.setSessionRequire(true);
        mApi.putPostData("devId", devId);
        mApi.putPostData("dps", dps);
        // type 0 maps to "report" and 1 to "query"; any other value sends no type field.
        if (type == 0) {
            mApi.putPostData("type", "report");
        } else if (type == 1) {
            mApi.putPostData("type", "query");
        }
        // A dpsTime of 0 sends no timestamp, and any other value, including a negative one, is
        // included.
        if (dpsTime != 0) {
            mApi.putPostData("dpsTime", dpsTime);
        }
        asyncRequest(mApi, Boolean.class, resultListener);
    }

    /**
     * 网关子设备dp成批上报
     */
    public void batchReportDps(String gwId, String devId, String dps, ResultListener<Boolean> resultListener) {
        // Logs every argument, including the whole dps payload, at debug level before the request.
        L.d("Business", "bleBatchDpsReport() called with: gwId = [" + gwId + "], devId = [" + devId + "], dps = [" + dps + "], listener = [" + resultListener + "]");
        // Unlike reportDp, the payload goes under batchDps together with gwId, and no type or time
        // field is sent.
        ApiParams mApi = new ApiParams(DP_BATCH_REPORT_API, "1.0");
        mApi.setSessionRequire(true);
        mApi.putPostData("devId", devId);
        mApi.putPostData("gwId", gwId);
        mApi.putPostData("batchDps", dps);
        asyncRequest(mApi, Boolean.class, resultListener);
    }

    /**
     * 蓝牙设备是否绑定
     *
     * @param uuid           uuid
     * @param encryptValue   encryptValue
     * @param resultListener resultListener
     */
    public void getBindStatus(String uuid, String encryptValue, ResultListener<Boolean> resultListener) {
        ApiParams mApi = new ApiParams("tuya.m.device.bind.status.get", "1.0");
        mApi.setSessionRequire(true);
        mApi.putPostData("uuid", uuid);
        mApi.putPostData("encryptValue", encryptValue);
        asyncRequest(mApi, Boolean.class, resultListener);
    }

    /**
     * 蓝牙设备是否绑定
     *
     * @param uuid          uuid
     * @param encryptValue  encryptValue
     */
    public BusinessResult<Boolean> getBindStatusSync(String uuid, String encryptValue) {
        // Sends the same request as getBindStatus but through syncRequest, so the caller waits for
        // the BusinessResult on its own thread.
        ApiParams mApi = new ApiParams("tuya.m.device.bind.status.get", "1.0");
        mApi.setSessionRequire(true);
        mApi.putPostData("uuid", uuid);
        mApi.putPostData("encryptValue", encryptValue);
        return syncRequest(mApi, Boolean.class);
    }

    /**
     * 更新设备信息
     *
     * @param devId       devId
     * @param softVer     softVer
     * @param protocolVer protocolVer
     * @param mcuVer      mcuVer，为空时不上传
     */
    public void updateDevice(String devId, String softVer, String protocolVer, String mcuVer, Business.ResultListener<Boolean> listener) {
        ApiParams mApi = new ApiParams(UPDATE_API, "1.0");
        mApi.setSessionRequire(true);
        mApi.putPostData("devId", devId);
        mApi.putPostData("softVer", softVer);
        mApi.putPostData("protocolVer", protocolVer);
        // TextUtils.isEmpty is true for both null and "", so either one leaves the mcuVer field
        // out.
        if (!TextUtils.isEmpty(mcuVer))
            mApi.putPostData("mcuVer", mcuVer);
        asyncRequest(mApi, Boolean.class, listener);
    }


    /**
     * 经纬度更新
     *
     * @param gwId 设备 id
     */
    public void updateLocation(String gwId) {
        // Uses the asyncRequest overload with no result class or listener, so the caller gets no
        // outcome.
        ApiParams apiParams = new ApiParams(LOCATION_UPDATE_API, "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("gwId", gwId);
        asyncRequest(apiParams);
    }

    /**
     * 获取服务器证书
     */
    public void fetchServerCert(ResultListener<SecurityServerCert> resultListener) {
        // Needs nothing but the session, and the certificate is parsed into SecurityServerCert.
        ApiParams apiParams = new ApiParams("tuya.device.sec.servercert.fetch", "1.0");
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, SecurityServerCert.class, resultListener);
    }

    /**
     * 服务端辅助随机数加密
     *
     * @param random          random
     * @param resultListener  resultListener
     */
    public void encryptRandom(String random, ResultListener<SecurityRandomEncrypt> resultListener) {
        // The random is sent as given, and the result is parsed into SecurityRandomEncrypt.
        ApiParams apiParams = new ApiParams("tuya.device.sec.random.encrypt", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("random", random);
        asyncRequest(apiParams, SecurityRandomEncrypt.class, resultListener);
    }
}
