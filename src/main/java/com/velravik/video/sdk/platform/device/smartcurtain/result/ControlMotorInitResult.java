/*
 * Platform result holding a request id and a single integer arg1; its request command is left
 * null.
 */
package com.velravik.video.sdk.platform.device.smartcurtain.result;

import com.velravik.video.sdk.platform.base.PlatformResult;

public class ControlMotorInitResult extends PlatformResult {
    public int arg1;

    public ControlMotorInitResult(int requestId, int arg1) {
        this.requestId = requestId;
        this.arg1 = arg1;
    }
}
