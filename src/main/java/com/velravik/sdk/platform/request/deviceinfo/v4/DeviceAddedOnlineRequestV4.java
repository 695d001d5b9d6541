/*
 * Request named DeviceAddedOnline like DeviceAddedOnlineRequestV3, with the same body fields, but
 * built on V4BaseRequest with request id 0.
 */
package com.velravik.sdk.platform.request.deviceinfo.v4;

import com.velravik.sdk.platform.base.V4BaseRequest;
import java.util.List;

public class DeviceAddedOnlineRequestV4 extends V4BaseRequest {
    public DeviceAddedOnlineRequestV4.Body body = new Body();

    /**
     * The list is stored by reference, so later changes to it show in this request; both page
     * values go through unchecked.
     */
    public DeviceAddedOnlineRequestV4(int userId, List<String> deviceIdList, int pageIndex, int pageSize) {
        super("DeviceAddedOnline", 0);
        body.userId = userId;
        body.deviceIdList = deviceIdList;
        body.pageIndex = pageIndex;
        body.pageSize = pageSize;
    }

    public static class Body {
        public List<String> deviceIdList;
        public int pageIndex;
        public int pageSize;
        public int userId;
    }
}
