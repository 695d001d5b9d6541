/*
 * Callbacks for a hub security screen: the guard mode read back, and completion of a change.
 */
package com.velravik.video.setting.hubsecurity;

import com.velravik.sdk.iotdevice.func.hub.GuardModel;
import com.velravik.video.base.mvp.IBaseView;

public interface HubSecurityView extends IBaseView{
    void onObtainGuardModel(GuardModel guardModel);
    void onControlGuardMode();
}
