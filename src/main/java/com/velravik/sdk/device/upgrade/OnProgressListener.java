package com.velravik.sdk.device.upgrade;

/**
 * Told how far a device's firmware upgrade has come (percent).
 */
public interface OnProgressListener {
    void onProgress(String deviceId, int progress);
}
