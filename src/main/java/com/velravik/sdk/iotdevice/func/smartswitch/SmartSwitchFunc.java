package com.velravik.sdk.iotdevice.func.smartswitch;

import com.velravik.sdk.iotdevice.func.base.BaseFunc;
import com.velravik.sdk.platform.constant.device.ProductType;

/**
 * The smart switch function of an IoT device.
 */
public class SmartSwitchFunc extends BaseFunc {
    @Override
    protected ProductType getProductType() {
        return ProductType.SMART_SWITCH;
    }
}
