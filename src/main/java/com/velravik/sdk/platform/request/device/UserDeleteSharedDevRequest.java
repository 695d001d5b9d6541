/*
 * Request named UserDeleteSharedDev with request id 0; the constructor copies the user id and the
 * shared device's id into its body.
 */
package com.velravik.sdk.platform.request.device;

import com.velravik.sdk.platform.base.V3BaseRequest;

public class UserDeleteSharedDevRequest extends V3BaseRequest {
    public UserDeleteSharedDevRequest.Body body = new Body();

    public UserDeleteSharedDevRequest(int userId, String deviceId) {
        super("UserDeleteSharedDev", 0);
        body.userId = userId;
        body.deviceId = deviceId;
    }

    public static class Body {
        public String deviceId;
        public int userId;
    }
}
