/*
 * Request named UserDevicesShareList with request id 0; the body holds the user id, the caller's
 * own device id list and the current page with its page size.
 */
package com.velravik.sdk.platform.request.device;

import com.velravik.sdk.platform.base.V3BaseRequest;
import java.util.List;

public class UserDevicesShareListRequest extends V3BaseRequest {
    public UserDevicesShareListRequest.Body body = new Body();

    /**
     * The list is stored by reference, not copied, so later changes to it show in this request.
     */
    public UserDevicesShareListRequest(int userId, List<String> deviceIds, int currentPage, int pageSize) {
        super("UserDevicesShareList", 0);
        body.userId = userId;
        body.deviceIds = deviceIds;
        body.currentPage = currentPage;
        body.pageSize = pageSize;
    }

    public static class Body {
        public List<String> deviceIds;
        public int currentPage;
        public int pageSize;
        public int userId;
    }
}
