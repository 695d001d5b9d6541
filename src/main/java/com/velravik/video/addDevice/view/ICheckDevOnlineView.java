/*
 * View contract that gets progress while waiting for a device and whether it came online.
 */
package com.velravik.video.addDevice.view;

import com.velravik.video.base.mvp.IBaseView;

public interface ICheckDevOnlineView extends IBaseView {

    void onDevOnlineProgress(int progress);

    void onDevIsOnline(String deviceId);

    void onDevOnlineFailed(String deviceId);
}
