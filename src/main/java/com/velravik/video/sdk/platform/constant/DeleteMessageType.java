/*
 * Maps the deletion scope to 0 for one message and 1 for all. The lookup returns null for any
 * other code.
 */
package com.velravik.video.sdk.platform.constant;

public enum DeleteMessageType {
    /*清除单个*/
    CLEAR_SINGLE(0),
    /*清除所有*/
    CLEAR_ALL(1);

    public int getType() {
        return type;
    }

    /**
     * Has package access rather than private, so classes in this package can read it without
     * calling getType.
     */
    int type;

    DeleteMessageType(int type) {
        this.type = type;
    }

    public static DeleteMessageType getDeleteMessageType(int type) {
        if (type == CLEAR_ALL.getType()) {
            return CLEAR_ALL;
        } else if (type == CLEAR_SINGLE.getType()) {
            return CLEAR_SINGLE;
        } else {
            return null;
        }
    }
}
