package com.velravik.sdk.device.upgrade;

/**
 * Told when a device's firmware upgrade fails, with the device's error code.
 */
public interface OnUpgradeFailedListener {
    void onUpgradeFailed(String deviceId, int errorCode);
}
