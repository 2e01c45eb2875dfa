/*
 * ConfigBuilder subclass whose build returns a MultiEzConfig over itself, the same result as the
 * inherited build.
 */
package com.tuya.sdk.hardware;

import android.content.Context;

import com.tuya.smart.home.sdk.api.config.IConfig;

public class MultiEzConfigBuilder extends ConfigBuilder {


    public MultiEzConfigBuilder(Context context) {
        super(context);
    }

    @Override
    public IConfig build() {
        return new MultiEzConfig(this);
    }
}
