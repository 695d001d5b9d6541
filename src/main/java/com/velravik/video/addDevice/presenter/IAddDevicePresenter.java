/*
 * Presenter contract for checking a device's status and adding the device with a password.
 */
package com.velravik.video.addDevice.presenter;

import com.velravik.video.base.mvp.IBasePresenter;

public interface IAddDevicePresenter extends IBasePresenter {

    void checkDevStatus(String deviceId);

    void addDevice(String deviceId, String pwd);
}
