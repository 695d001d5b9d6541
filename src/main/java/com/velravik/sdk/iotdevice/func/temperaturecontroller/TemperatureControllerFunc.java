package com.velravik.sdk.iotdevice.func.temperaturecontroller;

import com.velravik.sdk.iotdevice.func.base.BaseFunc;
import com.velravik.sdk.platform.constant.device.ProductType;

/**
 * The temperature controller function of an IoT device.
 */
public class TemperatureControllerFunc extends BaseFunc {
    @Override
    protected ProductType getProductType() {
        return ProductType.TEMPERATURE_CONTROL;
    }
}
