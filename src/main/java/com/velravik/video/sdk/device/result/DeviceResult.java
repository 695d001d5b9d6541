package com.velravik.video.sdk.device.result;

import com.velravik.video.sdk.device.constant.DeviceCmd;

/**
 * The answer of one device command: which command and which request it answers.
 */
public class DeviceResult {
    protected int requestId;
    protected DeviceCmd reqCmd;

    public int getRequestId() {
        return requestId;
    }

    public DeviceCmd getRequestCommand() {
        return reqCmd;
    }
}
