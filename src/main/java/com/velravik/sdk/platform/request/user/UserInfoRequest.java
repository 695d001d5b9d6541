/*
 * Builds a UserInfo request for one user name, with appId handed to the base constructor instead
 * of 0.
 */
package com.velravik.sdk.platform.request.user;

import com.velravik.sdk.platform.base.V3BaseRequest;

public class UserInfoRequest extends V3BaseRequest {
    public UserInfoRequest.Body body = new Body();

    public UserInfoRequest(int appId, String userName) {
        super("UserInfo", appId);
        body.userName = userName;
    }

    public static class Body {
        public String userName;
    }
}
