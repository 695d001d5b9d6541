/*
 * Builds a GetDeviceWifiPass command whose body carries a user id, a list of strings and the
 * paging values currentPage and pageSize, always passing 0 to V5BaseRequest.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;
import java.util.List;

public class GetDeviceWifiPassRequest extends V5BaseRequest {
    public GetDeviceWifiPassRequest.Body body = new Body();

    public GetDeviceWifiPassRequest(int userId, List<String> list, int currentPage, int pageSize) {
        super("GetDeviceWifiPass", 0);
        body.userId = userId;
        // Stores the caller's list reference, not a copy, so later changes to that list show up in
        // the body.
        body.list = list;
        body.currentPage = currentPage;
        body.pageSize = pageSize;
    }

    public static class Body {
        public List<String> list;
        public int currentPage;
        public int pageSize;
        public int userId;
    }
}
