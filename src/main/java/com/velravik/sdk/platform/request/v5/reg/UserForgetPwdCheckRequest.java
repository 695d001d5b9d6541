/*
 * Passes the name UserForgetPwdCheck and 0 to V5BaseRequest; the nested Body declares no fields.
 */
package com.velravik.sdk.platform.request.v5.reg;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class UserForgetPwdCheckRequest extends V5BaseRequest {

    public UserForgetPwdCheckRequest() {
        super("UserForgetPwdCheck", 0);
    }

    public static class Body {
    }
}
