/*
 * Request named GetSubDeviceList with request id 0; the constructor puts the user id and the
 * single device id into its body.
 */
package com.velravik.sdk.platform.request.device;

import com.velravik.sdk.platform.base.V3BaseRequest;

public class GetSubDeviceListRequest extends V3BaseRequest {
    public GetSubDeviceListRequest.Body body = new Body();

    public GetSubDeviceListRequest(int userId, String deviceId) {
        super("GetSubDeviceList", 0);
        body.userId = userId;
        body.deviceId = deviceId;
    }

    public static class Body {
        public String deviceId;
        public int userId;
    }
}
