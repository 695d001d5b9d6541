package com.velravik.sdk.throwable;

/**
 * A failure inside the SDK (I/O, reflection) while making or reading a platform call.
 */
public class SDKInnerError extends RuntimeException {
    public SDKInnerError(String message) {
        super(message);
    }
}
