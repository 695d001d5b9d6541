/*
 * Maps switch state codes, 0 to CLOSE and 1 to OPEN; getState returns the code and getSwitch looks
 * it up, returning null for any other value.
 */
package com.velravik.video.sdk.platform.device.superdevice.constant;

/**
 * Function: switch status
 */
public enum Switch {
    CLOSE(0), OPEN(1);

    private int state;

    Switch(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public static Switch getSwitch(int value) {
        if (value == CLOSE.state) {
            return CLOSE;
        } else if (value == OPEN.state) {
            return OPEN;
        } else {
            return null;
        }
    }
}
