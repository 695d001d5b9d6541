/*
 * Passes the name SetDeviceConfig and 0 to V5BaseRequest; the nested Body declares no fields.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class SetDeviceConfigRequest extends V5BaseRequest {

    public SetDeviceConfigRequest() {
        super("SetDeviceConfig", 0);
    }

    public static class Body {
    }
}
