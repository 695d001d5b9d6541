/*
 * Maps screen display codes, 1 to DISPLAY and 0 to HIDE, with getValue for the code and
 * getScreenDisplay returning null for any other value.
 */
package com.velravik.video.sdk.platform.device.temperaturecontroller.constant;

public enum ScreenDisplay {
    DISPLAY(1), HIDE(0);

    private int value;
    ScreenDisplay(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static ScreenDisplay getScreenDisplay(int value) {
        if (value == DISPLAY.value) {
            return DISPLAY;
        } else if (value == HIDE.value) {
            return HIDE;
        } else {
            return null;
        }
    }
}
