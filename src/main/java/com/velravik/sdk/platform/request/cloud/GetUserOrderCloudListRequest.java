package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V3BaseRequest;

public class GetUserOrderCloudListRequest extends V3BaseRequest {

    public GetUserOrderCloudListRequest() {
        super("GetUserOrderCloudList", 0);
    }

    public static class Body {
    }
}
