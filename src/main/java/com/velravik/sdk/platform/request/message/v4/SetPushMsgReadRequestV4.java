/*
 * Builds a SetPushMsgRead request on V4BaseRequest rather than V3BaseRequest, still passing the
 * operation name and 0. Body holds the device id, a record id and a realType string.
 */
package com.velravik.sdk.platform.request.message.v4;

import com.velravik.sdk.platform.base.V4BaseRequest;

public class SetPushMsgReadRequestV4 extends V4BaseRequest {
    public SetPushMsgReadRequestV4.Body body = new Body();

    public SetPushMsgReadRequestV4(int deviceId, String recordId, String realType) {
        super("SetPushMsgRead", 0);
        body.deviceId = deviceId;
        body.recordId = recordId;
        body.realType = realType;
    }

    public static class Body {
        public String recordId;
        public String realType;
        public int deviceId;
    }
}
