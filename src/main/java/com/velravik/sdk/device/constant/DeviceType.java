package com.velravik.sdk.device.constant;

/**
 * What kind of video device a device is, as the player and the device lists tell them apart.
 */
public enum DeviceType {
    IPC,
    IPC_HUB,
    FISH_EYE_IPC,
    NVR,
    NVR_SPLIT,
    NVR_NO_MIX_MULTI_CHANNEL,
    NVR_NO_MIX_NO_MULTI_CHANNEL,
    DVR,
    DVR_SPLIT,
    DVR_NO_MIX_MULTI_CHANNEL,
    DVR_NO_MIX_NO_MULTI_CHANNEL,
    DV,
    RING,
    GARAGE_DOOR_OPENER_WITH_CAMERA
}
