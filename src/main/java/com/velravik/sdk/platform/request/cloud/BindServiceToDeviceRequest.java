/*
 * Request named BindServiceToDevice, with request id fixed at 0 and no body fields.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V3BaseRequest;

public class BindServiceToDeviceRequest extends V3BaseRequest {

    public BindServiceToDeviceRequest() {
        super("BindServiceToDevice", 0);
    }

    public static class Body {
    }
}
