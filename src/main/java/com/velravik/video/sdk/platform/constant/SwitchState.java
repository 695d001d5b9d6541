/*
 * Maps the switch codes 0 and 1 to off and on, and getNum gives the code back.
 */
package com.velravik.video.sdk.platform.constant;

public enum SwitchState {

    //关
    OFF(0),

    // 开
    ON(1);


    private int num;

    SwitchState(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }

    /**
     * Any other code returns null rather than a default state.
     */
    public static SwitchState getSwitchState(int num) {
        if (num == OFF.num) {
            return OFF;
        }
        if (num == ON.num) {
            return ON;
        }
        return null;
    }
}
