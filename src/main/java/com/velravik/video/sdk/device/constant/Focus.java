/*
 * Wraps the lens focus command values 11 (on) and 12 (off); getFocus converts a raw value back and
 * returns null for anything else, such as 0.
 */
package com.velravik.video.sdk.device.constant;

/**
 * Description：镜头聚焦
 */
public enum Focus {
    /**
     * 聚焦开
     */
    ON(11),//聚焦开

    /**
     * 聚焦关
     */
    OFF(12);//聚焦关
    ;
    private int value;

    Focus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }


    public static Focus getFocus(int value) {
        if (value == ON.value) return ON;
        else if (value == OFF.value) return OFF;
        else return null;

    }
}
