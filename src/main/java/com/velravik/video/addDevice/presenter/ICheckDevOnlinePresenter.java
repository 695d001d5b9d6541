/*
 * Presenter contract for waiting until a device comes online, with a progress display that starts
 * and stops separately.
 */
package com.velravik.video.addDevice.presenter;

import com.velravik.video.base.mvp.IBasePresenter;

public interface ICheckDevOnlinePresenter extends IBasePresenter {

    void startProgress();

    void stopProgress();

    void startCheckOnlineStatus(String deviceId);

    void stopCheckOnlineStatus();
}
