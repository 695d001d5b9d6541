/*
 * Maps the codes 0, 1 and 2 to off, on and device-offline states, and getNum converts back.
 */
package com.velravik.video.sdk.platform.constant;

public enum WorkState {

    //关
    OFF(0),

    // 开
    ON(1),

    // 设备离线
    OFFLINE(2);


    private int num;

    WorkState(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }

    /**
     * Codes outside 0 to 2 return null, so a caller must handle that result apart from OFFLINE.
     */
    public static WorkState getWorkState(int num) {
        if (num == OFF.num) {
            return OFF;
        }
        if (num == ON.num) {
            return ON;
        }
        if (num == OFFLINE.num) {
            return OFFLINE;
        }
        return null;
    }
}
