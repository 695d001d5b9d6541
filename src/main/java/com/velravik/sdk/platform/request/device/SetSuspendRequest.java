/*
 * Request named SetSuspend with request id 0; the constructor puts the user id, the device id and
 * a SuspendLevel value into the body.
 */
package com.velravik.sdk.platform.request.device;

import com.velravik.sdk.platform.base.V3BaseRequest;
import com.velravik.video.sdk.platform.constant.SuspendLevel;

public class SetSuspendRequest extends V3BaseRequest {
    public SetSuspendRequest.Body body = new Body();

    /**
     * The level is stored as the enum itself; how it reaches the platform is left to whatever
     * serializes this body.
     */
    public SetSuspendRequest(int userId, String devId, SuspendLevel suspendLevel) {
        super("SetSuspend", 0);
        body.userId = userId;
        body.devId = devId;
        body.suspendLevel = suspendLevel;
    }

    public static class Body {
        public String devId;
        public SuspendLevel suspendLevel;
        public int userId;
    }
}
