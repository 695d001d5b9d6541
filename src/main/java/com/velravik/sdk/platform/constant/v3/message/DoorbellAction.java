/*
 * Doorbell actions a push message may carry; UNLOCK is the single constant.
 */
package com.velravik.sdk.platform.constant.v3.message;

public enum DoorbellAction {
    UNLOCK;
}
