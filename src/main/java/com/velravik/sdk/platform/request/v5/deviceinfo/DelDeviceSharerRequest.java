/*
 * Passes the name DelDeviceSharer and 0 to V5BaseRequest; the nested Body declares no fields.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class DelDeviceSharerRequest extends V5BaseRequest {

    public DelDeviceSharerRequest() {
        super("DelDeviceSharer", 0);
    }

    public static class Body {
    }
}
