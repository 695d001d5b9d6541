/*
 * Request named UserDeviceEdit with request id 0; the constructor puts the user id, the device id
 * and the new like name into its body.
 */
package com.velravik.sdk.platform.request.device;

import com.velravik.sdk.platform.base.V3BaseRequest;

public class UserDeviceEditRequest extends V3BaseRequest {
    public UserDeviceEditRequest.Body body = new Body();

    public UserDeviceEditRequest(int userId, String deviceId, String deviceLikeName) {
        super("UserDeviceEdit", 0);
        body.userId = userId;
        body.deviceId = deviceId;
        body.deviceLikeName = deviceLikeName;
    }

    public static class Body {
        public String deviceId;
        public String deviceLikeName;
        public int userId;
    }
}
