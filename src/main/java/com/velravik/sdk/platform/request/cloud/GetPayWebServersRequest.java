/*
 * Request named GetPayWebServers; here the caller passes the request id, and the body object it
 * holds has no fields.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V3BaseRequest;

public class GetPayWebServersRequest extends V3BaseRequest {
    public GetPayWebServersRequest.Body body = new Body();

    public GetPayWebServersRequest(int requestId) {
        super("GetPayWebServers", requestId);
    }

    public static class Body {
    }
}
