/*
 * Request named GetDeviceServers, always built with request id 0 and no body fields.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V3BaseRequest;

public class GetDeviceServersRequest extends V3BaseRequest {

    public GetDeviceServersRequest() {
        super("GetDeviceServers", 0);
    }

    public static class Body {
    }
}
