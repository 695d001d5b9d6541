/*
 * Maps valve capability codes 0 to 3 to none, cooling only, heating only and both, with getState
 * giving the code and getValveState converting it back.
 */
package com.velravik.video.sdk.platform.device.temperaturecontroller.constant;

public enum ValveState {
    NONE(0),           // 无
    ONLY_REFRIGERATION(1), // 仅制冷
    ONLY_HEATING(2),       // 仅制热
    BOTH(3);               // 两者

    private int state;

    ValveState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    /**
     * Codes 0 to 3 each have a constant, so null means the value is outside that range.
     */
    public static ValveState getValveState(int value) {
        if (value == NONE.state) {
            return NONE;
        } else if (value == ONLY_REFRIGERATION.state) {
            return ONLY_REFRIGERATION;
        } else if (value == ONLY_HEATING.state) {
            return ONLY_HEATING;
        } else if (value == BOTH.state) {
            return BOTH;
        } else {
            return null;
        }
    }
}
