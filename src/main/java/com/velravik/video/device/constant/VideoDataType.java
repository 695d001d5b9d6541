package com.velravik.video.device.constant;

/**
 * What a player shows: live video of a kind of camera, or a cloud, SD-card (DISK) or local
 * (RECORD) recording.
 */
public enum VideoDataType {
    ONLINE_IPC, ONLINE_NVR, DOORBELL, GARAGE, IPC_HUB, CLOUD, CLOUD_SINGLE, DISK, RECORD
}
