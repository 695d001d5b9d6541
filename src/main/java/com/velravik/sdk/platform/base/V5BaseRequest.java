/*
 * Base for V5 requests; it adds nothing to BaseRequest but requires a request id at construction.
 */
package com.velravik.sdk.platform.base;

public abstract class V5BaseRequest extends BaseRequest {

    public V5BaseRequest(String cmd, int requestId) {
        super(cmd, requestId);
    }
}
