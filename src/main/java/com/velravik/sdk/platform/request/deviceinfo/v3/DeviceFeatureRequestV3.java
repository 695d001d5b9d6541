/*
 * Request named DeviceFeature on the V3 base, with request id 0; the body holds the user id and
 * the caller's own device id list, not a copy.
 */
package com.velravik.sdk.platform.request.deviceinfo.v3;

import com.velravik.sdk.platform.base.V3BaseRequest;
import java.util.List;

public class DeviceFeatureRequestV3 extends V3BaseRequest {
    public DeviceFeatureRequestV3.Body body = new Body();

    public DeviceFeatureRequestV3(int userId, List<String> deviceIdList) {
        super("DeviceFeature", 0);
        body.userId = userId;
        body.deviceIdList = deviceIdList;
    }

    public static class Body {
        public List<String> deviceIdList;
        public int userId;
    }
}
