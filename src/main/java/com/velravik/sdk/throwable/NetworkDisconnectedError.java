package com.velravik.sdk.throwable;

/**
 * The phone has no network, so the platform call was not sent.
 */
public class NetworkDisconnectedError extends RuntimeException {
    public NetworkDisconnectedError() {
        super("network is disconnected");
    }
}
