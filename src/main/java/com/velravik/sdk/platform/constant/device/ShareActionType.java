/*
 * Share actions numbered by ordinal, so SET_PUBLIC_SHARE is 0 and CANCEL_ALL_SHARE is 4.
 */
package com.velravik.sdk.platform.constant.device;

public enum ShareActionType {
    SET_PUBLIC_SHARE, ADD_PRIVATE_SHARE, CANCEL_PUBLIC_SHARE, CANCEL_SHARE, CANCEL_ALL_SHARE;

    public int getNum() {
        return ordinal();
    }
}
