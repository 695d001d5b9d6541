package com.velravik.sdk.iotdevice.func.smartlock;

import com.velravik.sdk.iotdevice.func.base.BaseFunc;
import com.velravik.sdk.platform.constant.device.ProductType;

/**
 * The smart lock function of an IoT device.
 */
public class SmartLockFunc extends BaseFunc {
    @Override
    protected ProductType getProductType() {
        return ProductType.SMART_LOCK;
    }
}
