package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class UserDeviceShareRequest extends V5BaseRequest {

    public UserDeviceShareRequest() {
        super("UserDeviceShare", 0);
    }

    public static class Body {
        public String ShareActionType;
    }
}
