/*
 * Maps pan-tilt-zoom command codes 100 to 104 to a stop and four medium-speed moves; getNum gives
 * a constant's code and getPTZ turns a code back into a constant.
 */
package com.velravik.video.sdk.device.constant;

/**
 * Description：用于PTZ操作 默认速度为中速
 *
 */

public enum PTZ {
    /**
     * 停止
     */
    STOP(100),
    /**
     * 向上 中速
     */
    MOVE_UP(101),
    /**
     * 向下 中速
     */
    MOVE_DOWN(102),
    /**
     * 向左 中速
     */
    MOVE_LEFT(103),
    /**
     * 向右 中速
     */
    MOVE_RIGHT(104),
    ;
    private int num;

    PTZ(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }

    /**
     * Codes outside 100–104, such as 0, return null.
     */
    public static PTZ getPTZ(int num) {
        if (STOP.num == num) return STOP;
        else if (MOVE_UP.num == num) return MOVE_UP;
        else if (MOVE_DOWN.num == num) return MOVE_DOWN;
        else if (MOVE_LEFT.num == num) return MOVE_LEFT;
        else if (MOVE_RIGHT.num == num) return MOVE_RIGHT;
        else return null;
    }
}
