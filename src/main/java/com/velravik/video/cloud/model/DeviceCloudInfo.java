package com.velravik.video.cloud.model;

import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.video.sdk.cloud.storage.entity.UserCloudInfo;

/**
 * A device with the state of its cloud storage plan and, when it has one, the plan.
 */
public class DeviceCloudInfo {
    private final Device device;
    private final CloudDetailState cloudState;
    private final UserCloudInfo cloudInfo;

    public DeviceCloudInfo(Device device, CloudDetailState cloudState, UserCloudInfo cloudInfo) {
        this.device = device;
        this.cloudState = cloudState;
        this.cloudInfo = cloudInfo;
    }

    public Device getDevice() {
        return device;
    }

    public String getDeviceId() {
        return device.getDeviceId();
    }

    public CloudDetailState getCloudState() {
        return cloudState;
    }

    public UserCloudInfo getCloudInfo() {
        return cloudInfo;
    }
}
