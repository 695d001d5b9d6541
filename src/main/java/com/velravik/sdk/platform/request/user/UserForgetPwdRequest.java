/*
 * Builds a UserForgetPwd request. appId goes to the base constructor, and body carries the user
 * name and phone number only, with no email field.
 */
package com.velravik.sdk.platform.request.user;

import com.velravik.sdk.platform.base.V3BaseRequest;

public class UserForgetPwdRequest extends V3BaseRequest {
    public UserForgetPwdRequest.Body body = new Body();

    public UserForgetPwdRequest(int appId, String userName, String phoneNumber) {
        super("UserForgetPwd", appId);
        body.userName = userName;
        body.phoneNumber = phoneNumber;
    }

    public static class Body {
        public String userName;
        public String phoneNumber;
    }
}
