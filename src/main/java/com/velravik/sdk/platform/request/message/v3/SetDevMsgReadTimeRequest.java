/*
 * Builds the SetDevMsgReadTime request directly on BaseRequest, recording a device's message read
 * time.
 */
package com.velravik.sdk.platform.request.message.v3;

import com.velravik.sdk.platform.base.BaseRequest;

public class SetDevMsgReadTimeRequest extends BaseRequest {

    public Body body = new Body();

    public SetDevMsgReadTimeRequest(int requestId, String device_id, long read_time) {
        super("SetDevMsgReadTime", requestId);
        body.device_id = device_id;
        // The message type is always 0; the constructor offers no way to set it.
        body.msg_type = 0;
        body.read_time = read_time;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    class Body {
        String device_id;
        int msg_type;
        long read_time;
    }

}
