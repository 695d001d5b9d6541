/*
 * Maps the codes 0 and 1 to legal or illegal verification results, and getNum converts back.
 */
package com.velravik.video.sdk.platform.constant;

public enum SensorIdLegitimacy {

    //合法验证
    LEGAL(0),

    //不合法
    ILLEGAL(1);

    private int num;

    SensorIdLegitimacy(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }

    public static SensorIdLegitimacy getSensorIdLegitimacy(int num) {
        if (num == LEGAL.num) {
            return LEGAL;
        }
        // Any other value, such as 2 or -1, falls through to LEGAL, so this lookup never returns
        // null.
        if (num == ILLEGAL.num) {
            return ILLEGAL;
        }
        //默认返回合法
        return LEGAL;
    }
}
