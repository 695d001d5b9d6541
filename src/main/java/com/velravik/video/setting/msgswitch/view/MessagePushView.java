/*
 * Callbacks a message-push settings view receives after setting or reading a device's push status.
 */
package com.velravik.video.setting.msgswitch.view;

import com.velravik.sdk.platform.constant.push.PushStatus;
import com.velravik.video.base.mvp.IBaseView;

public interface MessagePushView extends IBaseView {

    void onSetPushStatus(String deviceId);

    void onGetPushStatus(PushStatus pushStatus);
}
