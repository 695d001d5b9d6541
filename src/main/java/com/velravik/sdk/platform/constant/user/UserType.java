/*
 * Account kinds numbered by ordinal: EMAIL is 0 and PHONE is 1.
 */
package com.velravik.sdk.platform.constant.user;

public enum UserType {
    EMAIL, PHONE;

    public int getType() {
        return ordinal();
    }
}
