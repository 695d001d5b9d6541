/*
 * Presenter of a hub screen: loads the hub's sub-devices and starts or stops adding new ones.
 */
package com.velravik.video.hub.presenter;

import com.velravik.video.base.mvp.IBasePresenter;

public interface IHubDevicePresenter extends IBasePresenter {

    void loadDevice();

    void startAddSubDev();

    void stopAddSubDev();
}
