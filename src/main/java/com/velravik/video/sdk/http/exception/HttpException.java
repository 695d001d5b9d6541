package com.velravik.video.sdk.http.exception;

/**
 * A platform call that failed before or while it went over the network.
 */
public class HttpException extends RuntimeException {
    public HttpException(String message) {
        super(message);
    }
}
