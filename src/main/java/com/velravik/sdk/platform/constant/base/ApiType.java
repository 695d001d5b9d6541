package com.velravik.sdk.platform.constant.base;

/**
 * The kind of application that talks to the platform; its number goes into requests (app_core)
 * and into the push registration.
 */
public enum ApiType {
    VIDEO(1),
    SMART_HOME(2);

    private int num;

    ApiType(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }

    /**
     * An unknown number gives VIDEO.
     */
    public static ApiType getApiType(int num) {
        for (ApiType type : values()) {
            if (type.num == num) {
                return type;
            }
        }
        return VIDEO;
    }
}
