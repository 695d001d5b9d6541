/*
 * Turns a reported mode work state code into a constant: 0 is not working, 1 is refrigerating and
 * 2 is heating.
 */
package com.velravik.video.sdk.platform.device.temperaturecontroller.constant;

public enum ModeWorkState {
    NOT_WORK(0),
    REFRIGERATION_STATE(1),
    HEATING_STATE(2);

    private int state;

    ModeWorkState(int state) {
        this.state = state;
    }

    /**
     * Compares the value against each constant's stored state in order and returns null when none
     * of 0, 1 or 2 matches.
     */
    public static ModeWorkState getModeWorkState(int value) {
        if (value == NOT_WORK.state) {
            return NOT_WORK;
        } else if (value == REFRIGERATION_STATE.state) {
            return REFRIGERATION_STATE;
        } else if (value == HEATING_STATE.state) {
            return HEATING_STATE;
        } else {
            return null;
        }
    }
}
