package com.velravik.sdk;

/**
 * Build state of the SDK; it sets how much of each HTTP exchange is logged.
 */
public class VelravikSDKConfig {
    public static SdkState SDK_STATE = SdkState.RELEASE;

    public enum SdkState {
        DEBUG,
        TEST,
        RELEASE
    }
}
