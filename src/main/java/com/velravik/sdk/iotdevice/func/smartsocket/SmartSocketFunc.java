package com.velravik.sdk.iotdevice.func.smartsocket;

import com.velravik.sdk.iotdevice.func.base.BaseFunc;
import com.velravik.sdk.platform.constant.device.ProductType;

/**
 * The smart socket function of an IoT device.
 */
public class SmartSocketFunc extends BaseFunc {
    @Override
    protected ProductType getProductType() {
        return ProductType.SMART_SOCKET;
    }
}
