/*
 * Maps fan state codes 0 to 3, from not working through low, middle and high speed, with getState
 * for the code and getFanState for the lookup.
 */
package com.velravik.video.sdk.platform.device.temperaturecontroller.constant;

public enum FanState {
    NO_WORK(0),
    LOW_SPEED(1),
    MIDDLE_SPEED(2),
    HIGH_SPEED(3);

    private int state;

    FanState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    /**
     * Unmatched codes, such as 4, return null.
     */
    public static FanState getFanState(int value) {
        if (value == NO_WORK.state) {
            return NO_WORK;
        } else if (value == LOW_SPEED.state) {
            return LOW_SPEED;
        } else if (value == MIDDLE_SPEED.state) {
            return MIDDLE_SPEED;
        } else if (value == HIGH_SPEED.state) {
            return HIGH_SPEED;
        } else {
            return null;
        }
    }
}
