/*
 * Builds a UserLogout request whose body is empty; only the operation name and appId reach the
 * base constructor.
 */
package com.velravik.sdk.platform.request.user;

import com.velravik.sdk.platform.base.V3BaseRequest;

public class UserLogoutRequest extends V3BaseRequest {
    public UserLogoutRequest.Body body = new Body();

    public UserLogoutRequest(int appId) {
        super("UserLogout", appId);
    }

    public static class Body {
    }
}
