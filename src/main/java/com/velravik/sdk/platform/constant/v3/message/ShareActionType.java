package com.velravik.sdk.platform.constant.v3.message;

/**
 * What a share message tells.
 */
public enum ShareActionType {
    ADD, CANCEL;

    public static ShareActionType type(int arg0) {
        return arg0 >= 0 && arg0 < values().length ? values()[arg0] : null;
    }
}
