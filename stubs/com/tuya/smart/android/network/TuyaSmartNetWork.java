// Stand-in for the network layer's address book: the cloud's addresses come from settings.
package com.tuya.smart.android.network;

public class TuyaSmartNetWork {
    public static final String API_URL_PROPERTY = "tuya.cloud.api.url";
    public static final String MQTT_URL_PROPERTY = "tuya.cloud.mqtt.url";

    public static String getGwApiUrl() {
        return System.getProperty(API_URL_PROPERTY);
    }

    public static String getGwMqttUrl() {
        return System.getProperty(MQTT_URL_PROPERTY);
    }
}
