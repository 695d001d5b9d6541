package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class SetDevMsgReadTimeRequest extends V5BaseRequest {

    public SetDevMsgReadTimeRequest() {
        super("SetDevMsgReadTime", 0);
    }

    public static class Body {
    }
}
