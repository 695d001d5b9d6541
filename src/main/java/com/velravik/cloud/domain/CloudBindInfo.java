/*
 * Pairs a device record with its cloud service and copies the device's product type and device
 * type into fields at construction. Reassigning deviceInfo later does not refresh those two
 * copies.
 */
package com.velravik.cloud.domain;

import com.velravik.video.sdk.cloud.storage.constant.CloudProductType;
import com.velravik.video.sdk.platform.constant.DeviceType;
import com.velravik.sdk.platform.constant.cloud.ServiceType;
import com.velravik.video.sdk.cloud.storage.entity.CloudDeviceInfo;
import com.velravik.video.sdk.cloud.storage.entity.UserCloudInfo;

/**
 * A device paired with the cloud service it has (or null when it has none).
 */
public class CloudBindInfo {
    public CloudDeviceInfo deviceInfo;
    public UserCloudInfo userCloudInfo;
    public CloudProductType cloudProductType;
    public DeviceType devictType;
    /**
     * Not set by the constructor, so it stays null until a caller assigns it.
     */
    public ServiceType serviceType;

    public CloudBindInfo(CloudDeviceInfo deviceInfo, UserCloudInfo userCloudInfo) {
        this.deviceInfo = deviceInfo;
        this.userCloudInfo = userCloudInfo;
        // deviceInfo must be non-null, because both calls dereference it; userCloudInfo is only
        // stored and may be null.
        this.cloudProductType = deviceInfo.getCloudProductType();
        this.devictType = deviceInfo.getDeviceType();
    }
}
