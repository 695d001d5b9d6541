/*
 * Builds a GetDevMsgList request for one device, identified by an int id and a String type, with a
 * PushMsgType. The two longs pushTime and pts and the int limit are copied unchanged, and the base
 * constructor gets the operation name and 0.
 */
package com.velravik.sdk.platform.request.message.v3;

import com.velravik.sdk.platform.base.V3BaseRequest;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;

public class GetDevMsgListRequestV3 extends V3BaseRequest {
    public GetDevMsgListRequestV3.Body body = new Body();

    public GetDevMsgListRequestV3(int deviceId, String deviceType, PushMsgType pushMsgType, long pushTime, long pts, int limit) {
        super("GetDevMsgList", 0);
        body.deviceId = deviceId;
        body.deviceType = deviceType;
        body.pushMsgType = pushMsgType;
        body.pushTime = pushTime;
        body.pts = pts;
        body.limit = limit;
    }

    public static class Body {
        public String deviceType;
        public PushMsgType pushMsgType;
        public long pushTime;
        public long pts;
        public int limit;
        public int deviceId;
    }
}
