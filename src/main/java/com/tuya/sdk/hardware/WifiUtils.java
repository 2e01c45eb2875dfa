package com.tuya.sdk.hardware;

import android.content.Context;
import android.net.wifi.WifiManager;

public class WifiUtils {

    /**
     * Whether the connected Wi-Fi's frequency lies in the 5 GHz band.
     */
    public static boolean is5GWifi(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        int frequency = wifiManager.getConnectionInfo().getFrequency();
        return frequency > 4900 && frequency < 5900;
    }
}
