/*
 * Passes the name UserSetSign and 0 to V5BaseRequest; the nested Body declares no fields.
 */
package com.velravik.sdk.platform.request.v5.userinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class UserSetSignRequest extends V5BaseRequest {

    public UserSetSignRequest() {
        super("UserSetSign", 0);
    }

    public static class Body {
    }
}
