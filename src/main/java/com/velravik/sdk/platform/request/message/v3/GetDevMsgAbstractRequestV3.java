/*
 * Builds a request whose operation name is GetDevMsgAbstract, without the V3 of the class name,
 * for an operator id, a list of device ids and a PushMsgType. The list is kept by reference, not
 * copied, and the base constructor also gets 0.
 */
package com.velravik.sdk.platform.request.message.v3;

import com.velravik.sdk.platform.base.V3BaseRequest;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import java.util.List;

public class GetDevMsgAbstractRequestV3 extends V3BaseRequest {
    public GetDevMsgAbstractRequestV3.Body body = new Body();

    public GetDevMsgAbstractRequestV3(int operatorId, List<String> deviceIdList, PushMsgType pushMsgType) {
        super("GetDevMsgAbstract", 0);
        body.operatorId = operatorId;
        body.deviceIdList = deviceIdList;
        body.pushMsgType = pushMsgType;
    }

    public static class Body {
        public List<String> deviceIdList;
        public PushMsgType pushMsgType;
        public int operatorId;
    }
}
