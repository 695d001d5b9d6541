/*
 * Passes the name UserForgetPwd and 0 to V5BaseRequest; the nested Body declares no fields.
 */
package com.velravik.sdk.platform.request.v5.reg;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class UserForgetPwdRequest extends V5BaseRequest {

    public UserForgetPwdRequest() {
        super("UserForgetPwd", 0);
    }

    public static class Body {
    }
}
