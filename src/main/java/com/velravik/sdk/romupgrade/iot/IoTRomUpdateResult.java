package com.velravik.sdk.romupgrade.iot;

/**
 * The platform took the order to upgrade an IoT device's firmware.
 */
public class IoTRomUpdateResult {
    private String deviceId;

    public IoTRomUpdateResult(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
