/*
 * Builds a SetHomeDevice request whose area id is held in a field named homeAreaId, not
 * familyAreaId as in the add and remove requests. The base constructor gets the operation name and
 * 0, and all four arguments are copied unchanged.
 */
package com.velravik.sdk.platform.request.homedevice;

import com.velravik.sdk.platform.base.V3BaseRequest;

public class SetHomeDeviceRequest extends V3BaseRequest {
    public SetHomeDeviceRequest.Body body = new Body();

    public SetHomeDeviceRequest(int userId, String familyId, String homeAreaId, String deviceId) {
        super("SetHomeDevice", 0);
        body.userId = userId;
        body.familyId = familyId;
        body.homeAreaId = homeAreaId;
        body.deviceId = deviceId;
    }

    public static class Body {
        public String familyId;
        public String homeAreaId;
        public String deviceId;
        public int userId;
    }
}
