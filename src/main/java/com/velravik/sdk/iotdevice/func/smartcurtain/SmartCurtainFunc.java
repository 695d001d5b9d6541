package com.velravik.sdk.iotdevice.func.smartcurtain;

import com.velravik.sdk.iotdevice.func.base.BaseFunc;
import com.velravik.sdk.platform.constant.device.ProductType;

/**
 * The smart curtain function of an IoT device.
 */
public class SmartCurtainFunc extends BaseFunc {
    @Override
    protected ProductType getProductType() {
        return ProductType.SMART_CURTAIN;
    }
}
