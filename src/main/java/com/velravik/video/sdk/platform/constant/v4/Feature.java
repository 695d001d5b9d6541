/*
 * Maps integer feature codes from the server to three device feature constants, and getNum returns
 * the code.
 */
package com.velravik.video.sdk.platform.constant.v4;

/**
 * 设备功能属性
 */

public enum Feature {

    //中控
    CENTRE_CONTROL(8195),

    //支持擦脸/人像
    SUPPORT_PORTRAIT(4135),

    //支持vas静默
    SUPPORT_SUSPEND(8197);

    private int num;

    Feature(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }

    /**
     * @param num 2.0服务器返回的功能属性
     * @return 返回App定义的功能属性枚举
     */
    public static Feature getFeature(int num) {
        // The codes are not in sequence, so each is compared on its own. Any code other than 8195,
        // 4135 or 8197 returns null, so features not listed have no constant.
        if (num == CENTRE_CONTROL.num) {
            return CENTRE_CONTROL;
        }
        if (num == SUPPORT_PORTRAIT.num) {
            return SUPPORT_PORTRAIT;
        }
        if (num == SUPPORT_SUSPEND.num) {
            return SUPPORT_SUSPEND;
        }
        return null;
    }

}
