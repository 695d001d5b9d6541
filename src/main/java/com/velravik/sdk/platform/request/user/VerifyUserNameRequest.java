/*
 * Builds a VerifyUserName request. appId goes to the base constructor, and body holds an email, a
 * phone number, a verification code and an int type, copied unchanged without checking which of
 * email or phone is set.
 */
package com.velravik.sdk.platform.request.user;

import com.velravik.sdk.platform.base.V3BaseRequest;

public class VerifyUserNameRequest extends V3BaseRequest {
    public VerifyUserNameRequest.Body body = new Body();

    public VerifyUserNameRequest(int appId, String email, String phoneNumber, String verificationCode, int type) {
        super("VerifyUserName", appId);
        body.email = email;
        body.phoneNumber = phoneNumber;
        body.verificationCode = verificationCode;
        body.type = type;
    }

    public static class Body {
        public String email;
        public String phoneNumber;
        public String verificationCode;
        public int type;
    }
}
