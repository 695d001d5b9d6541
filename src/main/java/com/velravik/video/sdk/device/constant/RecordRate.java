/*
 * Lists playback speeds for recordings; codes 1 to 4 stand for 0.5x, 1x, 2x and 4x, so the code is
 * not the multiplier itself.
 */
package com.velravik.video.sdk.device.constant;

/**
 * Description：录像播放速率
 */

public enum RecordRate {
    /**
     * 0.5倍速率
     */
    _0_5X(1),
    /**
     * 1.0倍速率
     */
    _1_0X(2),
    /**
     * 2.0倍速率
     */
    _2_0X(3),
    /**
     * 4.0倍速率
     */
    _4_0X(4),
    ;
    private int num;

    RecordRate(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }

    /**
     * Code 0, or any value above 4, returns null.
     */
    public static RecordRate getRecordRate(int num) {
        if (num == _0_5X.num) return _0_5X;
        else if (num == _1_0X.num) return _1_0X;
        else if (num == _2_0X.num) return _2_0X;
        else if (num == _4_0X.num) return _4_0X;
        else return null;
    }
}
