/*
 * Maps the codes 0 and 1 to reset or set confirmation actions, and getType and
 * getShareConfirmAction convert between the two.
 */
package com.velravik.video.sdk.platform.constant;

public enum ShareConfirmAction {

    //重置
    CONFIRM_RESET(0),

    //设置
    CONFIRM_SET(1);


    int type;

    public void setType(int type) {
        this.type = type;
    }

    ShareConfirmAction(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Returns null for any code that matches neither constant's type.
     */
    public static ShareConfirmAction getShareConfirmAction(int type) {
        if (type == CONFIRM_RESET.type) {
            return CONFIRM_RESET;
        }
        if (type == CONFIRM_SET.type) {
            return CONFIRM_SET;
        }
        return null;
    }
}
