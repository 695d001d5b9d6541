package com.velravik.sdk.platform.request.cloud;

public class DeviceGetCloudStateRequest extends com.velravik.sdk.platform.base.V3BaseRequest {

    public String device_id;
    /** The platform reads the device from the body, as in the other requests. */
    public Body body = new Body();

    public DeviceGetCloudStateRequest() {
        super("DeviceGetCloudState", 0);
    }

    public DeviceGetCloudStateRequest(int requestId, String deviceId) {
        super("DeviceGetCloudState", requestId);
        this.device_id = deviceId;
        body.device_id = deviceId;
    }

    public static class Body {
        public String device_id;
    }
}
