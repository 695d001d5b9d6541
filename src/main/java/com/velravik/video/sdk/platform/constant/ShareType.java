/*
 * Maps the sharing codes 0, 1 and 2 to not shared, public and private sharing, and getNum returns
 * a constant's code.
 */
package com.velravik.video.sdk.platform.constant;

public enum ShareType {

    //未分享
    NONE(0),

    //公有分享
    PUBLIC(1),

    //私有分享
    PRIVATE(2);

    private int num;

    ShareType(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }

    /**
     * Codes outside 0 to 2 return null, so NONE comes back only for an explicit 0.
     */
    public static ShareType getShareType(int num) {
        if (num == NONE.num) {
            return NONE;
        } else if (num == PUBLIC.num) {
            return PUBLIC;
        } else if (num == PRIVATE.num) {
            return PRIVATE;
        }
        return null;
    }
}
