/*
 * Request named CheckDeviceStreamType; its only constructor fixes request id 0 and sets no body.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V3BaseRequest;

public class CheckDeviceStreamTypeRequest extends V3BaseRequest {

    public CheckDeviceStreamTypeRequest() {
        super("CheckDeviceStreamType", 0);
    }

    public static class Body {
    }
}
