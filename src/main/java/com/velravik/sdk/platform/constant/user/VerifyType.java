/*
 * Verification purposes numbered by ordinal: USER_FIND_PWD_VERIFY is 0 and USER_REGIST_VERIFY is
 * 1.
 */
package com.velravik.sdk.platform.constant.user;

public enum VerifyType {
    USER_FIND_PWD_VERIFY, USER_REGIST_VERIFY;

    public int getType() {
        return ordinal();
    }
}
