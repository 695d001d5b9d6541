package com.velravik.sdk.platform.func;

/**
 * Sees (and may change) a platform response before its result is built.
 */
public interface PlatformApiFunc0<T> {
    void doWithResponse(T response);
}
