package com.velravik.sdk.platform.base;

/**
 * What a service hands its caller, built from the platform's response T.
 */
public class PlatformApiResult<T extends BaseResponse> {
    protected T response;

    public PlatformApiResult(T response) {
        this.response = response;
    }

    /** Fills the result's own fields from the response; results that keep more override it. */
    public void createBy(T response) {
    }

    public T getResponse() {
        return response;
    }
}
