/*
 * Request named UserGetLike with request id 0; the constructor puts the user id and the current
 * page with its page size into its body.
 */
package com.velravik.sdk.platform.request.device;

import com.velravik.sdk.platform.base.V3BaseRequest;

public class UserGetLikeRequest extends V3BaseRequest {
    public UserGetLikeRequest.Body body = new Body();

    public UserGetLikeRequest(int userId, int currentPage, int pageSize) {
        super("UserGetLike", 0);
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
