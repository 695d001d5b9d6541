/*
 * Request named DeviceFeature like the V3 class, with the same body, but built on V4BaseRequest
 * with request id 0; the device list is stored by reference.
 */
package com.velravik.sdk.platform.request.deviceinfo.v4;

import com.velravik.sdk.platform.base.V4BaseRequest;
import java.util.List;

public class DeviceFeatureRequestV4 extends V4BaseRequest {
    public DeviceFeatureRequestV4.Body body = new Body();

    public DeviceFeatureRequestV4(int userId, List<String> deviceIdList) {
        super("DeviceFeature", 0);
        body.userId = userId;
        body.deviceIdList = deviceIdList;
    }

    public static class Body {
        public List<String> deviceIdList;
        public int userId;
    }
}
