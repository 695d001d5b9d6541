/*
 * Request named UserDeviceAdd with request id 0. The constructor copies all six arguments into the
 * body: user id, device id, like name, serial, key and subscrip_type.
 */
package com.velravik.sdk.platform.request.device;

import com.velravik.sdk.platform.base.V3BaseRequest;

public class UserDeviceAddRequest extends V3BaseRequest {
    public UserDeviceAddRequest.Body body = new Body();

    /**
     * The three device strings sit next to each other, so swapping deviceSn and deviceKey compiles
     * without error; keep the argument order.
     */
    public UserDeviceAddRequest(int userId, String deviceId, String likeName, String deviceSn, String deviceKey, int subscrip_type) {
        super("UserDeviceAdd", 0);
        body.userId = userId;
        body.deviceId = deviceId;
        body.likeName = likeName;
        body.deviceSn = deviceSn;
        body.deviceKey = deviceKey;
        body.subscrip_type = subscrip_type;
    }

    public static class Body {
        public String deviceId;
        public String likeName;
        public String deviceSn;
        public String deviceKey;
        public int subscrip_type;
        public int userId;
    }
}
