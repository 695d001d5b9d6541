package com.velravik.sdk.iotdevice.func.garagedoor;

import com.velravik.sdk.iotdevice.func.base.BaseFunc;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;

/**
 * The garage door function; it is made for its device directly, without the install check.
 */
public class GarageDoorFunc extends BaseFunc {
    public GarageDoorFunc(Device device) {
        mDevice = device;
    }

    @Override
    protected ProductType getProductType() {
        return ProductType.VISUAL_GARAGE_DOOR;
    }
}
