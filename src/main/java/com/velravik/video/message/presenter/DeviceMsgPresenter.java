/*
 * Contract for a presenter that loads a device's warning messages and checks its cloud information
 * first.
 */
package com.velravik.video.message.presenter;

import com.velravik.video.base.mvp.IBasePresenter;

public interface DeviceMsgPresenter extends IBasePresenter {
    void loadWarningMessage(String deviceId, long start, int count);

    void checkCloudInfo(String deviceId);
}
