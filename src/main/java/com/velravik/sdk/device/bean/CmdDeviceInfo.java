package com.velravik.sdk.device.bean;

/**
 * Which camera a command goes to.
 */
public class CmdDeviceInfo {
    private String device_id;

    public CmdDeviceInfo(String device_id) {
        this.device_id = device_id;
    }

    public String getDevice_id() {
        return device_id;
    }
}
