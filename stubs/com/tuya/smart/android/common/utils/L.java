// Stand-in for the common log helper: writes to android.util.Log.
package com.tuya.smart.android.common.utils;

import android.util.Log;

public class L {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
