package com.velravik.sdk.romupgrade;

/**
 * The firmware state the platform reports for one device.
 */
public class RomCheckEntity {
    public String deviceId;
    public String currentVersion;
    public String newestVersion;
}
