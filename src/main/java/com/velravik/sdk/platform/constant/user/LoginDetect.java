/*
 * Login detection setting whose type number is its ordinal; CLOSE is 0.
 */
package com.velravik.sdk.platform.constant.user;

public enum LoginDetect {
    CLOSE;

    public int getType() {
        return ordinal();
    }
}
