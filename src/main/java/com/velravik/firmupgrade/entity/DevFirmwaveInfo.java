package com.velravik.firmupgrade.entity;

import java.io.Serializable;

/**
 * One firmware part of a device: the version it runs, the newest one offered, and whether it
 * should be upgraded.
 */
public class DevFirmwaveInfo implements Serializable {
    private String deviceId;
    private FirmwaveInfo currentFirmwaveInfo;
    private FirmwaveInfo newestFirmwaveInfo;
    private boolean needUpgrade;

    public DevFirmwaveInfo(String deviceId, FirmwaveInfo current, FirmwaveInfo newest, boolean needUpgrade) {
        this.deviceId = deviceId;
        this.currentFirmwaveInfo = current;
        this.newestFirmwaveInfo = newest;
        this.needUpgrade = needUpgrade;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public FirmwaveInfo getCurrentFirmwaveInfo() {
        return currentFirmwaveInfo;
    }

    public FirmwaveInfo getNewestFirmwaveInfo() {
        return newestFirmwaveInfo;
    }

    public boolean isNeedUpgrade() {
        return needUpgrade;
    }
}
