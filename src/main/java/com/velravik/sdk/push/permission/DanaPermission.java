package com.velravik.sdk.push.permission;

import com.velravik.sdk.Velravik;

/**
 * What the push terminal is registered as: the kind of client (an Android phone) and the api type
 * the SDK was installed with.
 */
public class DanaPermission {
    private static final int APP_TYPE_ANDROID_PHONE = 2;
    private static final DanaPermission INSTANCE = new DanaPermission();

    public static DanaPermission getInstance() {
        return INSTANCE;
    }

    public int getAppType() {
        return APP_TYPE_ANDROID_PHONE;
    }

    public int getApiType() {
        return Velravik.get().getBuilder().getApiType().getNum();
    }
}
