package com.velravik.sdk.device.constant;

/**
 * What a firmware file upgrades: a camera's firmware, or an IoT device's application or wifi module.
 */
public enum UpgradeType {
    IPC_ROM,
    IOT_APP,
    IOT_WIFI
}
