package com.velravik.oss.test;

import android.app.Application;
import android.content.Context;

import com.velravik.sdk.platform.constant.base.ApiType;
import com.velravik.sdk.utils.ContextUtil;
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

    /** The SDK's application context when this sample Application is not the one running. */
    public static Context getContext() {
        return app != null ? app : ContextUtil.get().getContext();
    }
}
