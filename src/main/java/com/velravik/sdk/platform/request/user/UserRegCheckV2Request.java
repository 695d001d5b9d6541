/*
 * Builds a UserRegCheckV2 request, the same as UserRegCheck plus a verification code placed first
 * in body. appId goes to the base constructor, and all four strings are copied unchanged.
 */
package com.velravik.sdk.platform.request.user;

import com.velravik.sdk.platform.base.V3BaseRequest;

public class UserRegCheckV2Request extends V3BaseRequest {
    public UserRegCheckV2Request.Body body = new Body();

    public UserRegCheckV2Request(int appId, String verificationCode, String userName, String phoneNumber, String email) {
        super("UserRegCheckV2", appId);
        body.verificationCode = verificationCode;
        body.userName = userName;
        body.phoneNumber = phoneNumber;
        body.email = email;
    }

    public static class Body {
        public String verificationCode;
        public String userName;
        public String phoneNumber;
        public String email;
    }
}
