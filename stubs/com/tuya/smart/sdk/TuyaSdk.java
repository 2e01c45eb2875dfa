// Stand-in for the SDK's entry: holds the application that the caller sets.
package com.tuya.smart.sdk;

import android.app.Application;

public class TuyaSdk {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }
}
