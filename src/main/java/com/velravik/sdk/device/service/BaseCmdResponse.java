package com.velravik.sdk.device.service;

/**
 * A camera's answer to a command; code 0 is success. A failed answer is itself the error that
 * subscribers receive.
 */
public class BaseCmdResponse extends Throwable {
    public int code;

    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return getClass().getSimpleName() + " code " + code;
    }
}
