/*
 * Request named GetAssuranceService with request id 0; the constructor copies the user id and the
 * one device id into its body, and nothing else.
 */
package com.velravik.sdk.platform.request.device;

import com.velravik.sdk.platform.base.V3BaseRequest;

public class GetAssuranceServiceRequest extends V3BaseRequest {
    public GetAssuranceServiceRequest.Body body = new Body();

    public GetAssuranceServiceRequest(int userId, String device_id) {
        super("GetAssuranceService", 0);
        body.userId = userId;
        body.device_id = device_id;
    }

    public static class Body {
        public String device_id;
        public int userId;
    }
}
