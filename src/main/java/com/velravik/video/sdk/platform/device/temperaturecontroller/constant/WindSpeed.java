/*
 * Maps wind speed codes 1 to 4 to HIGH, MIDDLE, LOW and AUTO, so speed falls as the code rises
 * from 1 to 3, with getValue giving the code.
 */
package com.velravik.video.sdk.platform.device.temperaturecontroller.constant;

public enum WindSpeed {
    HIGH(1),       // 高速
    MIDDLE(2),     // 中速
    LOW(3),        // 低速
    AUTO(4);       // 自动

    private int value;

    WindSpeed(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Returns null for 0 or any code above 4.
     */
    public static WindSpeed getWindSpeed(int value) {
        if (value == HIGH.value) {
            return HIGH;
        } else if (value == MIDDLE.value) {
            return MIDDLE;
        } else if (value == LOW.value) {
            return LOW;
        } else if (value == AUTO.value) {
            return AUTO;
        } else {
            return null;
        }
    }
}
