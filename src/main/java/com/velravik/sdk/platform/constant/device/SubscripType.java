/*
 * One subscription type whose value, its ordinal, is 0.
 */
package com.velravik.sdk.platform.constant.device;

public enum SubscripType {
    NOT_SUPPORT_SUBSCRIPTION;

    public int getValue() {
        return ordinal();
    }
}
