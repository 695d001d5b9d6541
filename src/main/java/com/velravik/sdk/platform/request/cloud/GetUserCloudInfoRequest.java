package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V3BaseRequest;

public class GetUserCloudInfoRequest extends V3BaseRequest {

    public GetUserCloudInfoRequest() {
        super("GetUserCloudInfo", 0);
    }

    public static class Body {
    }
}
