/*
 * Request named DeviceAddedOnline on the V3 base, with request id 0; the body holds the user id,
 * the caller's device id list and a page index with its page size.
 */
package com.velravik.sdk.platform.request.deviceinfo.v3;

import com.velravik.sdk.platform.base.V3BaseRequest;
import java.util.List;

public class DeviceAddedOnlineRequestV3 extends V3BaseRequest {
    public DeviceAddedOnlineRequestV3.Body body = new Body();

    /**
     * The list is stored by reference, so later changes to it show in this request; both page
     * values go through unchecked.
     */
    public DeviceAddedOnlineRequestV3(int userId, List<String> deviceIdList, int pageIndex, int pageSize) {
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
