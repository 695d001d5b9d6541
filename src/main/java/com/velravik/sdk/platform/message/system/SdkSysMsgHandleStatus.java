/*
 * How a share message was handled: still pending, agreed or refused.
 */
package com.velravik.sdk.platform.message.system;

public enum SdkSysMsgHandleStatus {
    UNHANDLED, AGREED, REFUSED
}
