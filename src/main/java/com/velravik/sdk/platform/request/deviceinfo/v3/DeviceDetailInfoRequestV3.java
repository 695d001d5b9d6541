/*
 * Request named DeviceDetailInfo on the V3 base, with request id 0; the constructor copies the
 * user id and one device id into its body.
 */
package com.velravik.sdk.platform.request.deviceinfo.v3;

import com.velravik.sdk.platform.base.V3BaseRequest;

public class DeviceDetailInfoRequestV3 extends V3BaseRequest {
    public DeviceDetailInfoRequestV3.Body body = new Body();

    public DeviceDetailInfoRequestV3(int userId, String deviceId) {
        super("DeviceDetailInfo", 0);
        body.userId = userId;
        body.deviceId = deviceId;
    }

    public static class Body {
        public String deviceId;
        public int userId;
    }
}
