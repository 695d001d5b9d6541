/*
 * Request named DeviceDetailInfo like the V3 class, with the same body, but built on V4BaseRequest
 * with request id 0 and one device id.
 */
package com.velravik.sdk.platform.request.deviceinfo.v4;

import com.velravik.sdk.platform.base.V4BaseRequest;

public class DeviceDetailInfoRequestV4 extends V4BaseRequest {
    public DeviceDetailInfoRequestV4.Body body = new Body();

    public DeviceDetailInfoRequestV4(int userId, String deviceId) {
        super("DeviceDetailInfo", 0);
        body.userId = userId;
        body.deviceId = deviceId;
    }

    public static class Body {
        public String deviceId;
        public int userId;
    }
}
