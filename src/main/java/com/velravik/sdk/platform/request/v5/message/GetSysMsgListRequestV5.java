/*
 * Builds a GetSysMsgList command, handing requestId to V5BaseRequest and putting start_time, held
 * as a long, and an int count into the body.
 */
package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class GetSysMsgListRequestV5 extends V5BaseRequest {
    public Body body = new Body();

    public GetSysMsgListRequestV5(int requestId, long start_time, int count) {
        super("GetSysMsgList", requestId);
        body.start_time = start_time;
        body.count = count;
    }

    public static class Body {
        public long start_time;
        public int count;
    }
}
