/*
 * Maps night vision codes to two states, 1 to OPEN and 0 to CLOSE, with getMode giving the code
 * and getNightMode looking it up.
 */
package com.velravik.video.sdk.platform.device.superdevice.constant;

/**
 * 夜视模式，仅有开启和关闭两种
 */
public enum NightMode {
    OPEN(1), CLOSE(0);

    private int mode;

    NightMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    /**
     * Codes other than 0 and 1 yield null.
     */
    public static NightMode getNightMode(int value) {
        if (OPEN.mode == value) {
            return OPEN;
        } else if (CLOSE.mode == value) {
            return CLOSE;
        } else {
            return null;
        }

    }

}
