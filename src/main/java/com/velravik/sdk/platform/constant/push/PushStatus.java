package com.velravik.sdk.platform.constant.push;

/**
 * Whether the account receives pushed messages (0 closed, 1 open).
 */
public enum PushStatus {
    CLOSE, OPEN;

    public int getStatus() {
        return ordinal();
    }
}
