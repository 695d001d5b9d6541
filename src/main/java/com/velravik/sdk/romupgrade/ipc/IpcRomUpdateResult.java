package com.velravik.sdk.romupgrade.ipc;

/**
 * The platform took the order for a camera to install its downloaded firmware.
 */
public class IpcRomUpdateResult {
    private String deviceId;

    public IpcRomUpdateResult(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
