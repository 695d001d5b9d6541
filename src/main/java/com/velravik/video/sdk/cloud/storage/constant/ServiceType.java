package com.velravik.video.sdk.cloud.storage.constant;

public enum ServiceType {
    PERSONAL_CLOUD_STORAGE, IPCAM, DOORBELL, PUSH;
}
