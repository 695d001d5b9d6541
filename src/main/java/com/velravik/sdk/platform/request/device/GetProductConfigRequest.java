/*
 * Request named GetProductConfig covering a list of devices, with request id 0. The body keeps a
 * reference to the caller's list, so changes the caller makes to it later reach this request.
 */
package com.velravik.sdk.platform.request.device;

import com.velravik.sdk.platform.base.V3BaseRequest;
import java.util.List;

public class GetProductConfigRequest extends V3BaseRequest {
    public GetProductConfigRequest.Body body = new Body();

    public GetProductConfigRequest(int userId, List<String> deviceIdList) {
        super("GetProductConfig", 0);
        body.userId = userId;
        body.deviceIdList = deviceIdList;
    }

    public static class Body {
        public List<String> deviceIdList;
        public int userId;
    }
}
