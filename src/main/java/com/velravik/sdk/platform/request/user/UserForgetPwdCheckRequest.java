/*
 * Builds a UserForgetPwdCheck request that passes appId to the base constructor and puts the user
 * name, phone number, email, verification code and new password into body. Each is copied as
 * given, and none is validated.
 */
package com.velravik.sdk.platform.request.user;

import com.velravik.sdk.platform.base.V3BaseRequest;

public class UserForgetPwdCheckRequest extends V3BaseRequest {
    public UserForgetPwdCheckRequest.Body body = new Body();

    public UserForgetPwdCheckRequest(int appId, String userName, String phoneNumber, String email, String verificationCode, String newPass) {
        super("UserForgetPwdCheck", appId);
        body.userName = userName;
        body.phoneNumber = phoneNumber;
        body.email = email;
        body.verificationCode = verificationCode;
        body.newPass = newPass;
    }

    public static class Body {
        public String userName;
        public String phoneNumber;
        public String email;
        public String verificationCode;
        public String newPass;
    }
}
