/*
 * Turns on SDK debug logging and then starts the SDK with the fixed APP_KEY as the process starts,
 * before any activity is created.
 */
package com.valdarix.example;

import android.app.Application;

import com.valdarix.common.VALDARIXConfigure;

/**
 * The example game's Application: starts the SDK.
 */
public class ExampleApp extends Application {
    public static final String APP_KEY = "example-app-key";

    @Override
    public void onCreate() {
        super.onCreate();
        VALDARIXConfigure.setLogEnabled(true);
        VALDARIXConfigure.initSDK(this, APP_KEY);
    }
}
