/*
 * Builds the GetDevMsgList request on the V5 base and stores the message type as its numeric code.
 * Because there is no verifyParameters override here, the base class decides whether get() accepts
 * it.
 */
package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;

public class GetDevMsgListRequest extends V5BaseRequest {

    public GetDevMsgListRequest(int requestId, String device_id, PushMsgType msgType, long start_time
            , long end_time, int total_num) {
        super("GetDevMsgList", requestId);
        body.device_id = device_id;
        // msgType must be non-null, or getNum() throws NullPointerException.
        body.msg_type = msgType.getNum();
        body.start_time = start_time;
        body.end_time = end_time;
        body.total_num = total_num;
    }
    public Body body = new Body();

    private class Body {
        public String device_id;
        public int msg_type;
        public long start_time;
        public long end_time;
        public int total_num;
    }
}
