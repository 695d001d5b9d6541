/*
 * Request named GetUserCloudInfo with a caller-given request id; the constructor leaves
 * service_type, device_id and service_tag null, so callers fill them in on body.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V3BaseRequest;

public class GetUserCloudInfoRequest extends V3BaseRequest {
    public GetUserCloudInfoRequest.Body body = new Body();

    public GetUserCloudInfoRequest(int requestId) {
        super("GetUserCloudInfo", requestId);
    }

    public static class Body {
        public String service_type;
        public String device_id;
        public String service_tag;
    }
}
