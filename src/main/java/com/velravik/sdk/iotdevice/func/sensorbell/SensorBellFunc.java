package com.velravik.sdk.iotdevice.func.sensorbell;

import com.velravik.sdk.iotdevice.func.base.BaseFunc;
import com.velravik.sdk.platform.constant.device.ProductType;

/**
 * The sensor bell function of an IoT device.
 */
public class SensorBellFunc extends BaseFunc {
    @Override
    protected ProductType getProductType() {
        return ProductType.SENSOR_BELL;
    }
}
