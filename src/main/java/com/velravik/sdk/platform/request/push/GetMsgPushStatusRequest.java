/*
 * Builds a GetMsgPushStatus request whose body holds only the user id; the base constructor gets
 * the operation name and 0.
 */
package com.velravik.sdk.platform.request.push;

import com.velravik.sdk.platform.base.V3BaseRequest;

public class GetMsgPushStatusRequest extends V3BaseRequest {
    public GetMsgPushStatusRequest.Body body = new Body();

    public GetMsgPushStatusRequest(int userId) {
        super("GetMsgPushStatus", 0);
        body.userId = userId;
    }

    public static class Body {
        public int userId;
    }
}
