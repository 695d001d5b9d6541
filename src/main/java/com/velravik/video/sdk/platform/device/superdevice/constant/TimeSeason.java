/*
 * Maps season type codes 0, 1 and 2 to NONE, SUMMER and WINTER, with getValue for the code and
 * getTimeSeason for the reverse lookup.
 */
package com.velravik.video.sdk.platform.device.superdevice.constant;

/**
 * Function: time season type
 */
public enum TimeSeason {
    NONE(0), SUMMER(1), WINTER(2);

    private int value;

    TimeSeason(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * NONE matches 0, so null signals only an unknown code such as 3.
     */
    public static TimeSeason getTimeSeason(int value) {
        if (value == NONE.value) {
            return NONE;
        } else if (value == SUMMER.value) {
            return SUMMER;
        } else if (value == WINTER.value) {
            return WINTER;
        } else {
            return null;
        }
    }
}
