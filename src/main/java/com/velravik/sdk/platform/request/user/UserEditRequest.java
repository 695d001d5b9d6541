/*
 * Builds a UserEdit request. appId goes to the base constructor, and the new password alone goes
 * into body.
 */
package com.velravik.sdk.platform.request.user;

import com.velravik.sdk.platform.base.V3BaseRequest;

public class UserEditRequest extends V3BaseRequest {
    public UserEditRequest.Body body = new Body();

    public UserEditRequest(int appId, String newPass) {
        super("UserEdit", appId);
        body.newPass = newPass;
    }

    public static class Body {
        public String newPass;
    }
}
