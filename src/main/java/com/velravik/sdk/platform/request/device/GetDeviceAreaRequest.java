/*
 * Request named GetDeviceArea for several devices at once, with request id 0. The body keeps the
 * caller's list object itself, so changes to that list afterwards also change this request.
 */
package com.velravik.sdk.platform.request.device;

import com.velravik.sdk.platform.base.V3BaseRequest;
import java.util.List;

public class GetDeviceAreaRequest extends V3BaseRequest {
    public GetDeviceAreaRequest.Body body = new Body();

    public GetDeviceAreaRequest(int userId, List<String> deviceIdList) {
        super("GetDeviceArea", 0);
        body.userId = userId;
        body.deviceIdList = deviceIdList;
    }

    public static class Body {
        public List<String> deviceIdList;
        public int userId;
    }
}
