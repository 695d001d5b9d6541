/*
 * Builds a UserDeviceShareDel command: appId goes to V5BaseRequest unchanged, and the body,
 * created at declaration, carries only the device_id string.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class UserDeviceShareDelRequest extends V5BaseRequest {
    public UserDeviceShareDelRequest.Body body = new Body();

    public UserDeviceShareDelRequest(int appId, String device_id) {
        super("UserDeviceShareDel", appId);
        body.device_id = device_id;
    }

    public static class Body {
        public String device_id;
    }
}
