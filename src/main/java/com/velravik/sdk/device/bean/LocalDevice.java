package com.velravik.sdk.device.bean;

/**
 * A camera found by the local network search.
 */
public class LocalDevice {
    private String device_id;

    public LocalDevice(String device_id) {
        this.device_id = device_id;
    }

    public String getDevice_id() {
        return device_id;
    }
}
