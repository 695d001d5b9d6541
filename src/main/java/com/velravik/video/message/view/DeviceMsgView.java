/*
 * Callbacks a screen implements to receive a loaded warning-message list or a failure message.
 */
package com.velravik.video.message.view;

import com.velravik.video.base.mvp.IBaseView;
import com.velravik.video.message.model.WarningMessage;

import java.util.List;

public interface DeviceMsgView extends IBaseView {
    void onLoadWarningMessage(List<WarningMessage> warningMessages);

    void onHandleFailed(String message);
}
