package com.velravik.sdk.platform.call;

/**
 * Told the outcome of PlatformApiCall.enqueue.
 */
public interface PlatformApiCallback<K> {
    void onSuccess(K result);

    void onFailure(Throwable throwable);
}
