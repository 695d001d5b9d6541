/*
 * Builds a SetSysMsgRead command, handing requestId to V5BaseRequest and putting the single msg_id
 * string into the body.
 */
package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class SetSysMsgReadRequestV5 extends V5BaseRequest {
    public Body body = new Body();

    public SetSysMsgReadRequestV5(int requestId, String msg_id) {
        super("SetSysMsgRead", requestId);
        body.msg_id = msg_id;
    }

    public static class Body {
        public String msg_id;
    }
}
