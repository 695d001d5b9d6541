/*
 * Maps air quality grades 1 to 4, from excellent to worse, to constants; getQuality returns the
 * grade and getAirQuality converts a grade back.
 */
package com.velravik.video.sdk.platform.device.temperaturecontroller.constant;

public enum AirQuality {
    EXCELLENT(1),   // 优
    GOOD(2),        // 良
    MIDDLE(3),      // 中
    WORSE(4);       // 差
    private int quality;

    AirQuality(int quality) {
        this.quality = quality;
    }

    public int getQuality() {
        return quality;
    }

    /**
     * Grades outside 1 to 4, including 0, return null.
     */
    public static AirQuality getAirQuality(int value) {
        if (value == EXCELLENT.quality) {
            return EXCELLENT;
        } else if (value == GOOD.quality) {
            return GOOD;
        } else if (value == MIDDLE.quality) {
            return MIDDLE;
        } else if (value == WORSE.quality) {
            return WORSE;
        } else {
            return null;
        }
    }
}
