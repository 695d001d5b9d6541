package com.velravik.video.callback;

import com.velravik.sdk.device.bean.AvData;

/**
 * Receives the frames a DistributeController hands on, in order, and is released when it stops.
 */
public interface DistributeCallback {
    void onDistributeAvData(String deviceId, AvData avData);

    void release();
}
