package com.velravik.sdk.romupgrade.ipc;

/**
 * The platform took the order for a camera to download a firmware version.
 */
public class IpcRomDownloadResult {
    private String deviceId;
    private String romVersion;

    public IpcRomDownloadResult(String deviceId, String romVersion) {
        this.deviceId = deviceId;
        this.romVersion = romVersion;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getRomVersion() {
        return romVersion;
    }
}
