/*
 * Checks BleDeviceApi against the cloud run by the TestHosts rule. Each test sets answers by API
 * name, calls the API methods with Answer listeners, and waits on the main looper until every
 * listener is done. It then reads both the parsed results and the last recorded request for each
 * API. The checks cover request versions, the home id, post data for pairing, security, reporting
 * and token-list calls, the old and new key handling of register and activate, and how an
 * unanswered API reaches the failure path, both with a listener and in the sync call.
 */
package com.tuya.sdk.bluetooth;

import static com.tuya.sdk.TestHosts.lastRequest;
import static com.tuya.sdk.TestHosts.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.TestHosts;
import com.tuya.sdk.ble.core.bean.BLEActiveBean;
import com.tuya.sdk.ble.core.bean.BLERegisterBean;
import com.tuya.sdk.ble.core.connect.bean.AuthKeyBean;
import com.tuya.sdk.ble.core.connect.bean.SecurityRandomEncrypt;
import com.tuya.sdk.ble.core.connect.bean.SecurityServerCert;
import com.tuya.sdk.ble.core.open.TuyaBleManager;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.business.BusinessResult;
import com.tuya.smart.interior.config.bean.ConfigDevResp;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Robolectric supplies the Android classes and the main looper that answers come back on.
 */
@RunWith(RobolectricTestRunner.class)
public class BleDeviceApiTest {
    /**
     * A 40-character key; under the new algorithm only its first 32 characters are expected in the
     * request.
     */
    private static final String KEY_40 = "0123456789abcdef0123456789abcdef01234567";

    private final BleDeviceApi api = new BleDeviceApi();
    /**
     * A fresh cloud is started before each test and stopped after it, so answers and recorded
     * requests do not carry over between tests.
     */
    @Rule
    public final TestHosts hosts = new TestHosts();

    /**
     * Records either outcome; after a failure, result stays null and error holds the code and
     * message joined by a colon and a space.
     */
    static class Answer<T> implements Business.ResultListener<T> {
        volatile boolean done;
        T result;
        String error;

        @Override
        public void onSuccess(T result) {
            this.result = result;
            done = true;
        }

        @Override
        public void onFailure(String errorCode, String errorMsg) {
            error = errorCode + ": " + errorMsg;
            done = true;
        }
    }

    @Before
    public void setUp() {
        // Home id 42 is expected back as the gid of the register request.
        TuyaBleManager.INSTANCE.setHomeId(42);
    }

    private static void waitForAll(final Answer<?>... answers) throws InterruptedException {
        // Waits until every listed answer is done, in any order, within waitFor's 5 s limit.
        waitFor(() -> Arrays.stream(answers).allMatch(answer -> answer.done));
    }

    /**
     * Reads the post data of the most recent request for that API; if no such request was
     * recorded, lastRequest returns null and this throws a NullPointerException.
     */
    private JSONObject postData(String apiName) {
        return lastRequest(hosts.cloud, apiName).getJSONObject("postData");
    }

    @Test
    public void pairingRequestsReachTheCloudAndTheirAnswersComeBack() throws Exception {
        // Every answer is set before the calls that use it, because all nine calls go out before
        // the single wait.
        hosts.cloud.answer(BleDeviceApi.REGISTER_API, Collections.singletonMap("devId", "dev1"));
        hosts.cloud.answer(BleDeviceApi.ACTIVE_API, Collections.singletonMap("devId", "dev1"));
        hosts.cloud.answer("tuya.m.device.auth.key.get", Collections.singletonMap("authKey", "auth"));
        hosts.cloud.answer("tuya.device.sec.devcert.validate", "valid");
        hosts.cloud.answer("tuya.device.sec.devcert.ppk.validate", true);
        hosts.cloud.answer("tuya.device.sec.servercert.fetch", Collections.singletonMap("cert", "cert1"));
        hosts.cloud.answer("tuya.device.sec.random.encrypt", Collections.singletonMap("encryptedRandom", "enc"));
        hosts.cloud.answer("atop.public.gettime", Collections.singletonMap("time", 1700000000L));
        hosts.cloud.answer("tuya.m.device.bind.status.get", true);

        Answer<BLERegisterBean> register = new Answer<>();
        Answer<BLEActiveBean> activate = new Answer<>();
        Answer<AuthKeyBean> authKey = new Answer<>();
        Answer<String> cert = new Answer<>();
        Answer<Boolean> ppk = new Answer<>();
        Answer<SecurityServerCert> serverCert = new Answer<>();
        Answer<SecurityRandomEncrypt> random = new Answer<>();
        Answer<Long> time = new Answer<>();
        Answer<Boolean> bound = new Answer<>();
        api.registerDevice(true, "uuid1", KEY_40, "pk1", "AA:BB", register);
        api.activateDevice(true, "dev1", KEY_40, "pk1", "2.2", "1.0", "3.1", true, true, activate);
        api.getAuthKey("uuid1", authKey);
        api.validateDevCert("c0ffee", "uuid1", cert);
        api.validatePpk("uuid1", "r1", "er1", ppk);
        api.fetchServerCert(serverCert);
        api.encryptRandom("r2", random);
        api.getServerTime(time);
        api.getBindStatus("uuid1", "ev", bound);
        waitForAll(register, activate, authKey, cert, ppk, serverCert, random, time, bound);

        assertEquals("dev1", register.result.getDevId());
        assertEquals("dev1", activate.result.getDevId());
        assertEquals("auth", authKey.result.getAuthKey());
        assertEquals("valid", cert.result);
        assertTrue(ppk.result);
        assertEquals("cert1", serverCert.result.getCert());
        assertEquals("enc", random.result.getEncryptedRandom());
        assertEquals(1700000000L, (long) time.result);
        assertTrue(bound.result);
        // The sync variant returns a BusinessResult at once and reads the same bind-status answer
        // as the listener call.
        assertTrue(api.getBindStatusSync("uuid1", "ev").getResult());

        JSONObject registerRequest = lastRequest(hosts.cloud, BleDeviceApi.REGISTER_API);
        // The new algorithm sends register as version 2.0 with the key cut to 32 characters, so
        // KEY_40 goes out as 0123456789abcdef0123456789abcdef.
        assertEquals("2.0", registerRequest.getString("v"));
        assertEquals(42, registerRequest.getLongValue("gid"));
        assertEquals(KEY_40.substring(0, 32), registerRequest.getJSONObject("postData").getString("encryptedAuthKey"));
        assertEquals(BleConstants.BLE_ABILITY, registerRequest.getJSONObject("postData").getIntValue("ability"));
        JSONObject activateRequest = lastRequest(hosts.cloud, BleDeviceApi.ACTIVE_API);
        // The new-algorithm activate uses version 4.0; isShare is true and options is a JSON
        // string holding generateBeaconKey true and mcuVer 3.1.
        assertEquals("4.0", activateRequest.getString("v"));
        JSONObject activateData = activateRequest.getJSONObject("postData");
        assertTrue(activateData.getBooleanValue("isShare"));
        // The options are compared as parsed JSON, so key order in the sent string does not
        // matter.
        assertEquals(JSON.parseObject("{\"generateBeaconKey\":true,\"mcuVer\":\"3.1\"}"), JSON.parseObject(activateData.getString("options")));
        assertEquals("uuid1", postData("tuya.m.device.auth.key.get").getString("uuid"));
        assertEquals("c0ffee", postData("tuya.device.sec.devcert.validate").getString("devCert"));
        assertEquals("er1", postData("tuya.device.sec.devcert.ppk.validate").getString("encryptedRandom"));
        assertEquals("r2", postData("tuya.device.sec.random.encrypt").getString("random"));
        // The server-time request goes out with session false.
        assertFalse(lastRequest(hosts.cloud, "atop.public.gettime").getBooleanValue("session"));
        assertEquals("ev", postData("tuya.m.device.bind.status.get").getString("encryptValue"));
    }

    @Test
    public void oldAlgorithmHashesTheKeyAndSendsNoOptions() throws Exception {
        // No answers are set, so both calls end in failure; that still marks them done, and only
        // the requests are checked.
        Answer<BLERegisterBean> register = new Answer<>();
        Answer<BLEActiveBean> activate = new Answer<>();
        api.registerDevice(false, "uuid1", "secret", "pk1", "AA:BB", register);
        api.activateDevice(false, "dev1", "secret", "pk1", "2.2", "1.0", "", false, true, activate);
        waitForAll(register, activate);

        JSONObject registerRequest = lastRequest(hosts.cloud, BleDeviceApi.REGISTER_API);
        // The old algorithm sends register as version 1.0 and activate as version 2.0, with the
        // same fixed encoded key text in both.
        assertEquals("1.0", registerRequest.getString("v"));
        assertEquals("Xr3iwEcK8GOQv6kT6hwscZ==", registerRequest.getJSONObject("postData").getString("encryptedAuthKey"));
        JSONObject activateRequest = lastRequest(hosts.cloud, BleDeviceApi.ACTIVE_API);
        assertEquals("2.0", activateRequest.getString("v"));
        assertEquals("Xr3iwEcK8GOQv6kT6hwscZ==", activateRequest.getJSONObject("postData").getString("encryptedAuthKey"));
        // With the empty MCU version and false flag passed here, activate sends no options key at
        // all.
        assertFalse(activateRequest.getJSONObject("postData").containsKey("options"));
    }

    @Test
    public void reportingRequestsCarryWhatTheMethodsBuild() throws Exception {
        hosts.cloud.answer(BleDeviceApi.DP_REPORT_API, true);
        hosts.cloud.answer(BleDeviceApi.DP_BATCH_REPORT_API, true);
        hosts.cloud.answer(BleDeviceApi.UPDATE_API, true);
        hosts.cloud.answer(BleDeviceApi.LIST_TOKEN_API, JSON.parseObject(
                "{\"successDevices\":[{\"id\":\"dev1\",\"name\":\"Lamp\",\"online\":true}],"
                        + "\"errorDevices\":[{\"id\":\"dev2\",\"errorCode\":\"E1\",\"errorMsg\":\"bad\"}]}"));

        Answer<Boolean> report = new Answer<>();
        Answer<Boolean> query = new Answer<>();
        Answer<Boolean> batch = new Answer<>();
        Answer<Boolean> update = new Answer<>();
        Answer<ConfigDevResp> list = new Answer<>();
        // dpsTime 0 and mode 0 give type report with no dpsTime key. This call is waited on alone
        // so its post data is read before the next reportDp becomes the last request.
        api.reportDp("dev1", "{\"1\":true}", 0, 0, report);
        waitForAll(report);
        JSONObject reportData = postData(BleDeviceApi.DP_REPORT_API);
        // dpsTime 1234 with mode 1 gives type query and carries dpsTime 1234.
        api.reportDp("dev1", "{\"1\":false}", 1234, 1, query);
        api.batchReportDps("gw1", "dev1", "[{\"1\":true}]", batch);
        api.updateDevice("dev1", "1.1", "2.2", "", update);
        // updateLocation takes no listener, so the wait below polls for its request to appear
        // instead.
        api.updateLocation("gw1");
        api.getDeviceListByToken("token1", list);
        waitForAll(query, batch, update, list);
        waitFor(() -> lastRequest(hosts.cloud, BleDeviceApi.LOCATION_UPDATE_API) != null);

        assertEquals("report", reportData.getString("type"));
        assertFalse(reportData.containsKey("dpsTime"));
        JSONObject queryData = postData(BleDeviceApi.DP_REPORT_API);
        assertEquals("query", queryData.getString("type"));
        assertEquals(1234, queryData.getIntValue("dpsTime"));
        assertTrue(query.result);
        assertEquals("gw1", postData(BleDeviceApi.DP_BATCH_REPORT_API).getString("gwId"));
        // The empty fourth argument leaves mcuVer out of the update post data, while protocolVer
        // 2.2 is sent.
        assertFalse(postData(BleDeviceApi.UPDATE_API).containsKey("mcuVer"));
        assertEquals("2.2", postData(BleDeviceApi.UPDATE_API).getString("protocolVer"));
        assertEquals("gw1", postData(BleDeviceApi.LOCATION_UPDATE_API).getString("gwId"));
        assertEquals("3.0", lastRequest(hosts.cloud, BleDeviceApi.LIST_TOKEN_API).getString("v"));
        assertEquals("token1", postData(BleDeviceApi.LIST_TOKEN_API).getString("token"));
        // The answer's success and error lists are parsed into beans, giving the name, online flag
        // and error message read here.
        assertEquals("Lamp", list.result.getSuccessDevices().get(0).getName());
        assertTrue(list.result.getSuccessDevices().get(0).isOnline());
        assertEquals("bad", list.result.getErrorDevices().get(0).getErrorMsg());
    }

    @Test
    public void aFailureAnswerReachesTheFailureCall() throws Exception {
        // No answer is set, so the cloud replies API_NOT_FOUND and the failure callback runs.
        Answer<Boolean> bound = new Answer<>();
        api.getBindStatus("uuid1", "ev", bound);
        waitForAll(bound);
        assertNull(bound.result);
        assertEquals("API_NOT_FOUND: no answer for tuya.m.device.bind.status.get", bound.error);

        // The sync call reports the same failure through isSuccess and getErrorCode.
        BusinessResult<Boolean> result = api.getBindStatusSync("uuid1", "ev");
        assertFalse(result.isSuccess());
        assertEquals("API_NOT_FOUND", result.getErrorCode());
    }
}
