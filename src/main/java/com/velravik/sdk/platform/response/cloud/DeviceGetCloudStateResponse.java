package com.velravik.sdk.platform.response.cloud;

public class DeviceGetCloudStateResponse extends com.velravik.sdk.platform.base.BaseResponse {
    /** 0 not opened, 1 opened, 2 about to expire, 3 expired; absent means not opened. */
    public int cloud_state;
}
