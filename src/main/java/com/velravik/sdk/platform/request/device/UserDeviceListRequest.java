/*
 * Request named UserDeviceList with request id 0; the constructor puts the user id and the paging
 * values, current page and page size, into its body.
 */
package com.velravik.sdk.platform.request.device;

import com.velravik.sdk.platform.base.V3BaseRequest;

public class UserDeviceListRequest extends V3BaseRequest {
    public UserDeviceListRequest.Body body = new Body();

    /**
     * Both paging values go through unchanged and unchecked; zero or negative numbers reach the
     * body as given.
     */
    public UserDeviceListRequest(int userId, int currentPage, int pageSize) {
        super("UserDeviceList", 0);
        body.userId = userId;
        body.currentPage = currentPage;
        body.pageSize = pageSize;
    }

    public static class Body {
        public int currentPage;
        public int pageSize;
        public int userId;
    }
}
