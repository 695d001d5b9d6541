/*
 * Presenter contract for reading the message push status and for setting it to a given PushStatus.
 */
package com.velravik.video.setting.msgswitch.presenter;

import com.velravik.sdk.platform.constant.push.PushStatus;
import com.velravik.video.base.mvp.IBasePresenter;

public interface MessagePushPresenter extends IBasePresenter{

    void getMsgPushStatus();

    void setMsgPushStatus(PushStatus pushStatus);
}
