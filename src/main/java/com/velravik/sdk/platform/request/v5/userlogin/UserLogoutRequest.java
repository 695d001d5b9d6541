/*
 * Builds a UserLogout command from appId alone; its body is an empty Body instance, never null.
 */
package com.velravik.sdk.platform.request.v5.userlogin;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class UserLogoutRequest extends V5BaseRequest {
    public UserLogoutRequest.Body body = new Body();

    public UserLogoutRequest(int appId) {
        super("UserLogout", appId);
    }

    public static class Body {
    }
}
