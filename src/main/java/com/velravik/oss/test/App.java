package com.velravik.oss.test;

import android.app.Application;

import com.velravik.video.comm.entity.ApiType;
import com.velravik.video.sdk.Velravik;

/**
 * getContext returns null until onCreate has run, so anything using it before then gets no
 * context.
 */
public class App extends Application {

    private static App app;

    @Override
    public void onCreate() {
        super.onCreate();
        Velravik.initialize(getApplicationContext(), ApiType.SMART_HOME, "YOUR_CLIENT_ID");
        app = this;
    }

    public static App getContext() {
        return app;
    }
}
