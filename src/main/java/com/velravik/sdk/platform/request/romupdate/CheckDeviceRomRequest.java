/*
 * Builds a CheckDeviceRom request for a list of String device ids, an int device type, a region id
 * and the user id. The list is stored by reference, and the operation name and 0 go to the base
 * constructor.
 */
package com.velravik.sdk.platform.request.romupdate;

import com.velravik.sdk.platform.base.V3BaseRequest;
import java.util.List;

public class CheckDeviceRomRequest extends V3BaseRequest {
    public CheckDeviceRomRequest.Body body = new Body();

    public CheckDeviceRomRequest(int userId, List<String> deviceIds, int deviceType, int regionId) {
        super("CheckDeviceRom", 0);
        body.userId = userId;
        body.deviceIds = deviceIds;
        body.deviceType = deviceType;
        body.regionId = regionId;
    }

    public static class Body {
        public List<String> deviceIds;
        public int deviceType;
        public int regionId;
        public int userId;
    }
}
