package com.velravik.video.sdk.platform.base;

import com.velravik.video.sdk.platform.constant.PlatformCmd;

/**
 * The answer of one platform command: which command and which request it answers.
 */
public class PlatformResult {
    protected PlatformCmd reqCmd;
    protected int requestId;

    public PlatformCmd getRequestCommand() {
        return reqCmd;
    }

    public int getRequestId() {
        return requestId;
    }
}
