/*
 * Passes the name SetMsgPushStatus and 0 to V5BaseRequest; the nested Body declares no fields.
 */
package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class SetMsgPushStatusRequest extends V5BaseRequest {

    public SetMsgPushStatusRequest() {
        super("SetMsgPushStatus", 0);
    }

    public static class Body {
    }
}
