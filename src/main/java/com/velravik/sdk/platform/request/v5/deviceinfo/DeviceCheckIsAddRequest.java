/*
 * Passes the name DeviceCheckIsAdd and 0 to V5BaseRequest; the nested Body declares no fields.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class DeviceCheckIsAddRequest extends V5BaseRequest {

    public DeviceCheckIsAddRequest() {
        super("DeviceCheckIsAdd", 0);
    }

    public static class Body {
    }
}
