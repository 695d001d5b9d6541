/*
 * Request named GetUserDeviceCloudToken; the caller passes the request id, and the body object it
 * holds has no fields to set.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V3BaseRequest;

public class GetUserDeviceCloudTokenRequest extends V3BaseRequest {
    public GetUserDeviceCloudTokenRequest.Body body = new Body();

    public GetUserDeviceCloudTokenRequest(int requestId) {
        super("GetUserDeviceCloudToken", requestId);
    }

    public static class Body {
    }
}
