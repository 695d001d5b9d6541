/*
 * Builds a GetDeviceCmd request for one channel id and a list of keys. The list reference itself
 * is stored, not a copy, so later changes by the caller show in body.
 */
package com.velravik.sdk.platform.request.iotdevice;

import com.velravik.sdk.platform.base.V3BaseRequest;
import java.util.List;

public class GetDeviceCmdRequest extends V3BaseRequest {
    public GetDeviceCmdRequest.Body body = new Body();

    public GetDeviceCmdRequest(int channelId, List<String> keys) {
        super("GetDeviceCmd", 0);
        body.channelId = channelId;
        body.keys = keys;
    }

    public static class Body {
        public List<String> keys;
        public int channelId;
    }
}
