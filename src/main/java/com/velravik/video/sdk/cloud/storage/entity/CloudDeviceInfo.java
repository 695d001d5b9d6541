/*
 * Plain holder describing one device for cloud storage: its id, alias, cloud product type, a
 * support flag and device type, each public field also read through a getter.
 */
package com.velravik.video.sdk.cloud.storage.entity;

import com.velravik.video.sdk.platform.constant.DeviceType;

import com.velravik.video.sdk.cloud.storage.constant.CloudProductType;

public class CloudDeviceInfo {
    public String deviceId;
    public String alias;
    public CloudProductType cloudProductType;
    public boolean support;
    public DeviceType deviceType;

    public String getDeviceId() {
        return deviceId;
    }

    public String getAlias() {
        return alias;
    }

    public CloudProductType getCloudProductType() {
        return cloudProductType;
    }

    public boolean isSupport() {
        return support;
    }

    public DeviceType getDeviceType() {
        return deviceType;
    }
}
