/*
 * Maps temperature preset codes 1 to 5 to comfortable, energy saving, unoccupied, outdoor and
 * custom modes; getMode gives the code and getTemperatureMode converts a code back.
 */
package com.velravik.video.sdk.platform.device.temperaturecontroller.constant;

public enum TemperatureMode {
    COMFORTABLE(1), // 舒适
    ENERGY_SAVING(2), // 节能
    UNAVAILABLE(3), // 无人
    OUTDOOR(4), // 户外
    CUSTOM(5); // 自定义

    private int mode;

    TemperatureMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    /**
     * Checks the codes in order and returns null for 0 or any value above 5.
     */
    public static TemperatureMode getTemperatureMode(int value) {
        if (value == COMFORTABLE.mode) {
            return COMFORTABLE;
        } else if (value == ENERGY_SAVING.mode) {
            return ENERGY_SAVING;
        } else if (value == UNAVAILABLE.mode) {
            return UNAVAILABLE;
        } else if (value == OUTDOOR.mode) {
            return OUTDOOR;
        } else if (value == CUSTOM.mode) {
            return CUSTOM;
        } else {
            return null;
        }
    }
}
