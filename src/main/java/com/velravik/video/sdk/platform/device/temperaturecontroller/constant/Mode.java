/*
 * Maps working mode codes 1 to 5 to cooling, heating, dehumidifying, fan-only and automatic modes,
 * with getValue giving the code and getMode converting a code back.
 */
package com.velravik.video.sdk.platform.device.temperaturecontroller.constant;

public enum Mode {
    REFRIGETATION(1), // 制冷
    HEATING(2),       // 制热
    DEHUMIDIFIERS(3), // 除湿
    BLAST(4),         // 送风
    AUTO(5);          // 自动

    private int value;

    Mode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * No constant uses 0, so 0 and any code above 5 return null.
     */
    public static Mode getMode(int mode) {
        if (mode == REFRIGETATION.value) {
            return REFRIGETATION;
        } else if (mode == HEATING.value) {
            return HEATING;
        } else if (mode == DEHUMIDIFIERS.value) {
            return DEHUMIDIFIERS;
        } else if (mode == BLAST.value) {
            return BLAST;
        } else if (mode == AUTO.value) {
            return AUTO;
        } else {
            return null;
        }
    }
}
