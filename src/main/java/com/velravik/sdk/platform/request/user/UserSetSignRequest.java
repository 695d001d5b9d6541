/*
 * Builds a UserSetSign request with the sign string in body and appId passed to the base
 * constructor.
 */
package com.velravik.sdk.platform.request.user;

import com.velravik.sdk.platform.base.V3BaseRequest;

public class UserSetSignRequest extends V3BaseRequest {
    public UserSetSignRequest.Body body = new Body();

    public UserSetSignRequest(int appId, String sign) {
        super("UserSetSign", appId);
        body.sign = sign;
    }

    public static class Body {
        public String sign;
    }
}
