package com.velravik.sdk.iotdevice.func.base;

/**
 * The device is not of a product type the function serves.
 */
public class NotSupportFuncException extends Exception {
    public NotSupportFuncException(String message) {
        super(message);
    }
}
