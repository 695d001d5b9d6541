package com.velravik.sdk.platform.message.system;

/**
 * Kinds of system message, numbered as the platform sends them in msg_type (1 share, 2 to 5 payment).
 */
public enum SdkSysMsgType {
    UNKNOWN, SHARE, PAY_TRIAL, PAY_EXPIRE_SOON, PAY_EXPIRED, PAY_SUCCESS;

    public static SdkSysMsgType type(int type) {
        return type > 0 && type < values().length ? values()[type] : UNKNOWN;
    }
}
