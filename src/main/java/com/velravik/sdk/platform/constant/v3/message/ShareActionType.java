package com.velravik.sdk.platform.constant.v3.message;

/**
 * What a share message tells, from the action number the platform sends (as in
 * ShareActionTypeNew: 1 the owner shares, 4 the owner takes it back, 5 the sharer gives it up).
 */
public enum ShareActionType {
    ADD, CANCEL;

    public static ShareActionType type(int arg0) {
        return arg0 == 1 ? ADD : arg0 == 4 || arg0 == 5 ? CANCEL : null;
    }
}
