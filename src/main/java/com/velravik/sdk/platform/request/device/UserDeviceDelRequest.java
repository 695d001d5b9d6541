/*
 * Request named UserDeviceDel with request id 0; the constructor copies the user id and the device
 * id into its body.
 */
package com.velravik.sdk.platform.request.device;

import com.velravik.sdk.platform.base.V3BaseRequest;

public class UserDeviceDelRequest extends V3BaseRequest {
    public UserDeviceDelRequest.Body body = new Body();

    public UserDeviceDelRequest(int userId, String deviceId) {
        super("UserDeviceDel", 0);
        body.userId = userId;
        body.deviceId = deviceId;
    }

    public static class Body {
        public String deviceId;
        public int userId;
    }
}
