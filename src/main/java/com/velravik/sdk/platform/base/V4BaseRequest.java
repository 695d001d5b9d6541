/*
 * Base for V4 requests; it adds nothing to BaseRequest but requires a request id at construction.
 */
package com.velravik.sdk.platform.base;

public abstract class V4BaseRequest extends BaseRequest {

    public V4BaseRequest(String cmd, int requestId) {
        super(cmd, requestId);
    }
}
