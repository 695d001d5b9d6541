/*
 * Maps unit codes 1 to CENTIGRADE and 2 to FAHRENHEIT, with getType for the code and
 * getTemperatureUnit returning null for any other value.
 */
package com.velravik.video.sdk.platform.device.temperaturecontroller.constant;

public enum TemperatureUnit {
    CENTIGRADE(1), FAHRENHEIT(2);

    int type;

    TemperatureUnit(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public static TemperatureUnit getTemperatureUnit(int value) {
        if (value == CENTIGRADE.type) {
            return CENTIGRADE;
        } else if (value == FAHRENHEIT.type) {
            return FAHRENHEIT;
        } else {
            return null;
        }
    }
}
