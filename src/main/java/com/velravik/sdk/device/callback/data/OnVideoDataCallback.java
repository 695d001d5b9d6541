package com.velravik.sdk.device.callback.data;

import com.velravik.sdk.device.bean.AvData;

/**
 * Receives each raw video frame a camera sends.
 */
public interface OnVideoDataCallback {
    void onVideoData(String deviceId, AvData avData);
}
