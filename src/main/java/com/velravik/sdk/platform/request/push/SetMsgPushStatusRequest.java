/*
 * Builds a SetMsgPushStatus request holding the user id and an int status, copied without range
 * checks. The base constructor gets the operation name and 0.
 */
package com.velravik.sdk.platform.request.push;

import com.velravik.sdk.platform.base.V3BaseRequest;

public class SetMsgPushStatusRequest extends V3BaseRequest {
    public SetMsgPushStatusRequest.Body body = new Body();

    public SetMsgPushStatusRequest(int userId, int status) {
        super("SetMsgPushStatus", 0);
        body.userId = userId;
        body.status = status;
    }

    public static class Body {
        public int status;
        public int userId;
    }
}
