/*
 * Holds a device together with the list of cloud recordings to play for it. The list reference is
 * stored and returned as given, so changes the caller makes to it show through the getter.
 */
package com.velravik.player.entity;

import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.cloud.CloudRecordPlayInfo;
import java.util.List;

/**
 * A device and its cloud recordings to play, the first one first.
 */
public class CloudRecordDevice {
    private Device device;
    private List<CloudRecordPlayInfo> cloudRecordPlayInfos;

    public CloudRecordDevice(Device device, List<CloudRecordPlayInfo> cloudRecordPlayInfos) {
        this.device = device;
        this.cloudRecordPlayInfos = cloudRecordPlayInfos;
    }

    public Device getDevice() {
        return device;
    }

    public List<CloudRecordPlayInfo> getCloudRecordPlayInfos() {
        return cloudRecordPlayInfos;
    }
}
