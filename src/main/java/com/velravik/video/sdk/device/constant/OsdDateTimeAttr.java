/*
 * Names the extra display attribute of the on-screen date and time, code 0 for transparent and 1
 * for flickering; getOsdDateTimeAttr returns null for other codes.
 */
package com.velravik.video.sdk.device.constant;

/**
 * Description：录影/录像 日期/时间附加属性（是否透明/是否闪烁）
 */
public enum OsdDateTimeAttr {
    /**
     * 透明
     */
    TRANSPARENCY(0),
    /**
     * 闪烁
     */
    FLICKER(1),
    ;
    private int num;

    OsdDateTimeAttr(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }

    public static OsdDateTimeAttr getOsdDateTimeAttr(int num) {
        if (num == TRANSPARENCY.num) return TRANSPARENCY;
        else if (num == FLICKER.num) return FLICKER;
        else return null;
    }
}
