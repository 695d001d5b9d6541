package com.velravik.sdk.platform.request.deviceinfo.v4;

import com.velravik.sdk.platform.base.V4BaseRequest;
import java.util.List;

/**
 * Request named DeviceRomCheck on V4BaseRequest with request id 0; the body holds the user id and
 * the caller's own device id list, not a copy.
 */
public class DeviceRomCheckRequestV4 extends V4BaseRequest {
    public DeviceRomCheckRequestV4.Body body = new Body();

    public DeviceRomCheckRequestV4(int userId, List<String> deviceIdList) {
        super("DeviceRomCheck", 0);
        body.userId = userId;
        body.deviceIdList = deviceIdList;
    }

    public static class Body {
        public List<String> deviceIdList;
        public int userId;
    }
}
