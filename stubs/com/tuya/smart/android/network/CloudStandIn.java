// Stand-in for the cloud, which is a server that commands devices and is not rebuilt here: a JDK HTTP
// server on 127.0.0.1 that keeps the requests it got and answers each api with the result it was given
// for it; an api it was given nothing for gets success:false with an error code.
package com.tuya.smart.android.network;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CloudStandIn {
    private final HttpServer server;
    private final Map<String, Object> answers = new HashMap<>();
    private final List<JSONObject> requests = new ArrayList<>();

    public CloudStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                JSONObject request = JSON.parseObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                JSONObject answer = new JSONObject();
                synchronized (CloudStandIn.this) {
                    requests.add(request);
                    String api = request.getString("a");
                    answer.put("success", answers.containsKey(api));
                    if (answers.containsKey(api)) {
                        answer.put("result", answers.get(api));
                    } else {
                        answer.put("errorCode", "API_NOT_FOUND");
                        answer.put("errorMsg", "no answer for " + api);
                    }
                }
                byte[] body = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        server.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /**
     * The result the cloud gives from now on for this api.
     */
    public synchronized void answer(String api, Object result) {
        answers.put(api, result);
    }

    public synchronized List<JSONObject> getRequests() {
        return new ArrayList<>(requests);
    }

    public void stop() {
        server.stop(0);
    }
}
