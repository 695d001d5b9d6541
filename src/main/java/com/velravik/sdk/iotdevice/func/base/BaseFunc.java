package com.velravik.sdk.iotdevice.func.base;

import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;

/**
 * A function of an IoT device (socket, light, hub ...): installed on a device of its product type,
 * it sends that device's commands.
 */
public abstract class BaseFunc {
    protected Device mDevice;

    /**
     * The product type a device must have for this function.
     */
    protected abstract ProductType getProductType();

    public void install(Device device) throws NotSupportFuncException {
        if (device == null || device.getProductTypes() == null || !device.getProductTypes().contains(getProductType())) {
            throw new NotSupportFuncException(getClass().getSimpleName() + " is not supported by this device");
        }
        mDevice = device;
    }

    public Device getDevice() {
        return mDevice;
    }
}
