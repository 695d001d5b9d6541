package com.velravik.sdk.cloud.v5;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * Asks for the cloud service offers running for a device (by its MAC and product).
 */
public class GetActivityServiceListRequest extends V5BaseRequest {
    public Body body = new Body();

    public GetActivityServiceListRequest(int requestId, String mac, String product_id) {
        super("GetActivityServiceList", requestId);
        body.mac = mac;
        body.product_id = product_id;
    }

    public static class Body {
        public String mac;
        public String product_id;
    }
}
