/*
 * Passes the name UserEdit and 0 to V5BaseRequest; Body declares no fields.
 */
package com.velravik.sdk.platform.request.v5.userinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class UserEditRequest extends V5BaseRequest {

    public UserEditRequest() {
        super("UserEdit", 0);
    }

    public static class Body {
    }
}
