package com.velravik.sdk.device.callback.data;

/**
 * Receives the extended (custom) data a camera sends.
 */
public interface OnExtendDataCallback {
    void onExtendData(String deviceId, byte[] data);
}
