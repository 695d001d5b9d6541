package com.velravik.sdk.throwable;

/**
 * The platform answered with an HTTP status outside 2xx.
 */
public class HttpError extends RuntimeException {
    private int code;

    public HttpError(int code, String message) {
        super("http " + code + " " + message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
