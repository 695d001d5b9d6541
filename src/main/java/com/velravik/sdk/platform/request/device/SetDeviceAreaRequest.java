/*
 * Request named SetDeviceArea with request id 0; the body keeps the caller's map itself, so
 * entries added to it later also go out with this request.
 */
package com.velravik.sdk.platform.request.device;

import com.velravik.sdk.platform.base.V3BaseRequest;
import java.util.Map;

public class SetDeviceAreaRequest extends V3BaseRequest {
    public SetDeviceAreaRequest.Body body = new Body();

    public SetDeviceAreaRequest(int userId, Map<String,String> map) {
        super("SetDeviceArea", 0);
        body.userId = userId;
        body.map = map;
    }

    public static class Body {
        public Map<String,String> map;
        public int userId;
    }
}
