/*
 * Callbacks of a cloud state load: the list, then completion, or a failure message.
 */
package com.velravik.video.cloud.view;

import com.velravik.video.cloud.model.DeviceCloudInfo;

import java.util.List;

public interface CloudStateView {
    void onShowCloudState(List<DeviceCloudInfo> cloudInfoList);

    void onShowCloudStateComplete();

    void onLoadCloudStateFailed(String msg);
}
