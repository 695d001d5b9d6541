/*
 * Thin wrapper that requests a page of push messages from the platform message service.
 */
package com.velravik.video.message.model;

import com.velravik.sdk.platform.result.message.v4.GetPushMsgListResultV4;
import com.velravik.sdk.platform.service.MessageService;

import rx.Observable;

public class WarningMessageManager {
    /**
     * Each call builds a new instance. The class holds no state, so instances are interchangeable.
     */
    public static WarningMessageManager getInstance() {
        return new WarningMessageManager();
    }

    private WarningMessageManager() {}

    public Observable<GetPushMsgListResultV4> getMessageListFromApi(int subuserIndex, String filterMsgType, long filterMsgCount, int pageMsgTime) {
        return MessageService.getService().getPushMsgListV4(subuserIndex, filterMsgType, "", 0L, filterMsgCount, pageMsgTime);
    }
}
