package com.velravik.sdk.iotdevice.func.magnet;

import com.velravik.sdk.iotdevice.func.base.BaseFunc;
import com.velravik.sdk.platform.constant.device.ProductType;

/**
 * The door magnet function of an IoT device.
 */
public class MagnetFunc extends BaseFunc {
    @Override
    protected ProductType getProductType() {
        return ProductType.DOOR_MAGNET;
    }
}
