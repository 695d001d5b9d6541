/*
 * Builds a HandleDeviceShare request; the operation name drops the V3 suffix. Body holds the int
 * operator id, the String device id, a quid and the HandleShareType, each copied as given, and the
 * base constructor also gets 0.
 */
package com.velravik.sdk.platform.request.message.v3;

import com.velravik.sdk.platform.base.V3BaseRequest;
import com.velravik.video.sdk.platform.constant.HandleShareType;

public class HandleDeviceShareRequestV3 extends V3BaseRequest {
    public HandleDeviceShareRequestV3.Body body = new Body();

    public HandleDeviceShareRequestV3(int operatorId, String deviceId, String quid, HandleShareType type) {
        super("HandleDeviceShare", 0);
        body.operatorId = operatorId;
        body.deviceId = deviceId;
        body.quid = quid;
        body.type = type;
    }

    public static class Body {
        public String deviceId;
        public String quid;
        public HandleShareType type;
        public int operatorId;
    }
}
