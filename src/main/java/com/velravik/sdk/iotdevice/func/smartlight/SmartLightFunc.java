package com.velravik.sdk.iotdevice.func.smartlight;

import com.velravik.sdk.iotdevice.func.base.BaseFunc;
import com.velravik.sdk.platform.constant.device.ProductType;

/**
 * The smart light function of an IoT device.
 */
public class SmartLightFunc extends BaseFunc {
    @Override
    protected ProductType getProductType() {
        return ProductType.SMART_LIGHT;
    }
}
