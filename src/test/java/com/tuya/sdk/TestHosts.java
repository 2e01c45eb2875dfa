package com.tuya.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.network.CloudStandIn;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.sdk.TuyaSdk;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.function.BooleanSupplier;

/**
 * Plays the hosts for the tests: the cloud stand-in, the settings that point at it, and the main
 * looper that the answers come back on. As a rule, the cloud runs for each test.
 */
public final class TestHosts extends ExternalResource {
    public CloudStandIn cloud;

    @Override
    protected void before() throws IOException {
        cloud = startCloud();
    }

    @Override
    protected void after() {
        cloud.stop();
    }

    public static CloudStandIn startCloud() throws IOException {
        CloudStandIn cloud = new CloudStandIn();
        System.setProperty(TuyaSmartNetWork.API_URL_PROPERTY, cloud.getUrl());
        System.setProperty(TuyaSmartNetWork.MQTT_URL_PROPERTY, "ssl://localhost:8883");
        TuyaSdk.init(RuntimeEnvironment.getApplication());
        return cloud;
    }

    /**
     * Runs the main looper until the condition holds (5 s at most).
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static JSONObject lastRequest(CloudStandIn cloud, String api) {
        JSONObject last = null;
        for (JSONObject request : cloud.getRequests()) {
            if (api.equals(request.getString("a"))) {
                last = request;
            }
        }
        return last;
    }
}
