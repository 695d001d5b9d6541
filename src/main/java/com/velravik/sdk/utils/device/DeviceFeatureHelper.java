package com.velravik.sdk.utils.device;

import com.velravik.sdk.platform.constant.device.Feature;
import com.velravik.sdk.platform.entity.device.Device;

public class DeviceFeatureHelper {
    /**
     * Whether the device can be put to sleep (suspended) to save power.
     */
    public static boolean isSuspend(Device device) {
        return device.getFeatures() != null && device.getFeatures().contains(Feature.SUPPORT_SUSPEND);
    }
}
