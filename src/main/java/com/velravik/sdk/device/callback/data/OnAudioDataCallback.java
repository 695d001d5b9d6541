package com.velravik.sdk.device.callback.data;

import com.velravik.sdk.device.bean.AvData;

/**
 * Receives each audio frame of a camera.
 */
public interface OnAudioDataCallback {
    void onAudioData(String deviceId, AvData avData);
}
