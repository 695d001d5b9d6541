/*
 * Request named GetDeviceOnlineIno covering a list of devices, with request id 0. The body keeps a
 * reference to the caller's list, so changes the caller makes to it later reach this request.
 */
package com.velravik.sdk.platform.request.device;

import com.velravik.sdk.platform.base.V3BaseRequest;
import java.util.List;

public class GetDeviceOnlineInoRequest extends V3BaseRequest {
    public GetDeviceOnlineInoRequest.Body body = new Body();

    public GetDeviceOnlineInoRequest(int userId, List<String> deviceIds) {
        super("GetDeviceOnlineIno", 0);
        body.userId = userId;
        body.deviceIds = deviceIds;
    }

    public static class Body {
        public List<String> deviceIds;
        public int userId;
    }
}
