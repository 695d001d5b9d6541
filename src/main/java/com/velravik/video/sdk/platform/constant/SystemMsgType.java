/*
 * Maps system message codes to cancel-share, add-share or a catch-all constant.
 */
package com.velravik.video.sdk.platform.constant;

public enum SystemMsgType {

    //取消分享
    CANEL_SHARE(100),

    //添加分享
    ADD_SHARE(101),

    OTHERS(0);

    private int num;

    SystemMsgType(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }

    /**
     * Only 100 and 101 are matched. Every other code, including 0 itself, reaches the else branch
     * and returns OTHERS, so this lookup never yields null.
     */
    public static SystemMsgType getSystemMsgType(int num) {
        if (num == CANEL_SHARE.getNum()) {
            return CANEL_SHARE;
        } else if (num == ADD_SHARE.getNum()) {
            return ADD_SHARE;
        } else {
            return OTHERS;
        }
    }
}
