package com.velravik.video.device.util;

import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.constant.cloud.ServiceType;

public class ServiceTypeUtil {
    /**
     * The cloud service a device buys: doorbells have their own, every other camera the camera's.
     */
    public static ServiceType getServiceType(Device device) {
        if (device.getProductTypes() != null && device.getProductTypes().contains(ProductType.DOORBELL)) {
            return ServiceType.DOORBELL;
        }
        return ServiceType.IPCAM;
    }
}
