/*
 * Request named GetUserCloudToken; the caller passes the request id, and the body object it holds
 * has no fields.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V3BaseRequest;

public class GetUserCloudTokenRequest extends V3BaseRequest {
    public GetUserCloudTokenRequest.Body body = new Body();

    public GetUserCloudTokenRequest(int requestId) {
        super("GetUserCloudToken", requestId);
    }

    public static class Body {
    }
}
