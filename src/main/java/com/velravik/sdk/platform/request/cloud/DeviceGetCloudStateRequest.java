package com.velravik.sdk.platform.request.cloud;

public class DeviceGetCloudStateRequest extends com.velravik.sdk.platform.base.V3BaseRequest {

    public String device_id;

    public DeviceGetCloudStateRequest() {
        super("DeviceGetCloudState", 0);
    }

    public DeviceGetCloudStateRequest(int requestId, String deviceId) {
        super("DeviceGetCloudState", requestId);
        this.device_id = deviceId;
    }

    public static class Body {
    }
}
