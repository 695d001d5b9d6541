package com.velravik.sdk.device.constant;

/**
 * The kind of client that asks a camera for video.
 */
public enum ClientType {
    PHONE_ANDROID(1), PHONE_IOS(2), PC(3);

    private final int num;

    ClientType(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }
}
