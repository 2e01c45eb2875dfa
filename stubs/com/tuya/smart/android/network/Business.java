// Stand-in for the network layer: posts ApiParams as JSON over HTTP to TuyaSmartNetWork.getGwApiUrl()
// and converts the answer {"success", "result", "errorCode", "errorMsg"} with fastjson.
package com.tuya.smart.android.network;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.business.BusinessResult;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Business {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public interface ResultListener<T> {
        void onSuccess(T result);

        void onFailure(String errorCode, String errorMsg);
    }

    public void asyncRequest(ApiParams params) {
        asyncRequest(params, Object.class, null);
    }

    public <T> void asyncRequest(ApiParams params, Class<T> clazz, ResultListener<T> listener) {
        asyncRequest(params, clazz, null, listener);
    }

    /**
     * Runs off the main thread; the listener hears the outcome on the main looper. With a key, the
     * answer's result is an object and the key picks its field.
     */
    public <T> void asyncRequest(final ApiParams params, final Class<T> clazz, final String key,
                                 final ResultListener<T> listener) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final BusinessResult<T> result = request(params, clazz, key);
                if (listener == null) {
                    return;
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (result.isSuccess()) {
                            listener.onSuccess(result.getResult());
                        } else {
                            listener.onFailure(result.getErrorCode(), result.getErrorMsg());
                        }
                    }
                });
            }
        });
    }

    public <T> BusinessResult<T> syncRequest(ApiParams params, Class<T> clazz) {
        return request(params, clazz, null);
    }

    private <T> BusinessResult<T> request(ApiParams params, Class<T> clazz, String key) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(TuyaSmartNetWork.getGwApiUrl()).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(params.toJson().getBytes(StandardCharsets.UTF_8));
            }
            String body;
            try (InputStream in = connection.getInputStream()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            JSONObject answer = JSON.parseObject(body);
            if (!answer.getBooleanValue("success")) {
                return new BusinessResult<>(false, null, answer.getString("errorCode"), answer.getString("errorMsg"));
            }
            T result = key == null ? answer.getObject("result", clazz) : answer.getJSONObject("result").getObject(key, clazz);
            return new BusinessResult<>(true, result, null, null);
        } catch (Exception e) {
            return new BusinessResult<>(false, null, "NETWORK_ERROR", e.toString());
        }
    }
}
