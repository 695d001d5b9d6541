/*
 * Maps power source codes 1, 2 and 3 to external power, battery and solar energy, with getValue
 * giving the code and getPowerSituation the constant.
 */
package com.velravik.video.sdk.platform.device.superdevice.constant;

/**
 * Function: power situation
 */
public enum PowerSituation {
    EXTERNAL_POWER(1), BATTERY(2), SOLAR_ENERGY(3);

    private int value;

    PowerSituation(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Any code outside 1 to 3, such as 0, yields null.
     */
    public static PowerSituation getPowerSituation(int value) {
        if (value == EXTERNAL_POWER.value) {
            return EXTERNAL_POWER;
        } else if (value == BATTERY.value) {
            return BATTERY;
        } else if (value == SOLAR_ENERGY.value) {
            return SOLAR_ENERGY;
        } else {
            return null;
        }
    }
}
