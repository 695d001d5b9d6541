/*
 * Declares the hub guard-mode presenter: one call reads the current guard mode, and the other sets
 * it.
 */
package com.velravik.video.setting.hubsecurity;

import com.velravik.sdk.iotdevice.func.hub.GuardModel;
import com.velravik.video.base.mvp.IBasePresenter;

public interface HubSecurityPresenter extends IBasePresenter{

    void obtainGuardModel();
    void controlGuardMode(GuardModel guardModel);

}
