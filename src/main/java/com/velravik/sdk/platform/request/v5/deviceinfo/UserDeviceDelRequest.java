/*
 * Builds a UserDeviceDel command: appId goes to V5BaseRequest unchanged, and the body carries only
 * the device_id string.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class UserDeviceDelRequest extends V5BaseRequest {
    public UserDeviceDelRequest.Body body = new Body();

    public UserDeviceDelRequest(int appId, String device_id) {
        super("UserDeviceDel", appId);
        body.device_id = device_id;
    }

    public static class Body {
        public String device_id;
    }
}
