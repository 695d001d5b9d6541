/*
 * Builds a RemoveHomeDevice request with the same four body fields as the add request: user id,
 * family id, area id and device id. It differs only in the operation name passed with 0 to the
 * base constructor.
 */
package com.velravik.sdk.platform.request.homedevice;

import com.velravik.sdk.platform.base.V3BaseRequest;

public class RemoveHomeDeviceRequest extends V3BaseRequest {
    public RemoveHomeDeviceRequest.Body body = new Body();

    public RemoveHomeDeviceRequest(int userId, String familyId, String familyAreaId, String deviceId) {
        super("RemoveHomeDevice", 0);
        body.userId = userId;
        body.familyId = familyId;
        body.familyAreaId = familyAreaId;
        body.deviceId = deviceId;
    }

    public static class Body {
        public String familyId;
        public String familyAreaId;
        public String deviceId;
        public int userId;
    }
}
