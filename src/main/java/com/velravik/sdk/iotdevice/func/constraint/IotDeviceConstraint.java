package com.velravik.sdk.iotdevice.func.constraint;

/**
 * The range a device accepts for one command's value.
 */
public class IotDeviceConstraint {
    public double min;
    public double max;
    public double step;
}
