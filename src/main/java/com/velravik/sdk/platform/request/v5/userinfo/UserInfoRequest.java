/*
 * Passes the name UserInfo and 0 to V5BaseRequest; Body declares no fields.
 */
package com.velravik.sdk.platform.request.v5.userinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class UserInfoRequest extends V5BaseRequest {

    public UserInfoRequest() {
        super("UserInfo", 0);
    }

    public static class Body {
    }
}
