/*
 * Builds a UserRegV2 request that, unlike UserReg, has no user name or password field. Body holds
 * a verification code, phone number, UserType and email, and appId goes to the base constructor.
 */
package com.velravik.sdk.platform.request.user;

import com.velravik.sdk.platform.base.V3BaseRequest;
import com.velravik.sdk.platform.constant.user.UserType;

public class UserRegV2Request extends V3BaseRequest {
    public UserRegV2Request.Body body = new Body();

    public UserRegV2Request(int appId, String verificationCode, String phoneNumber, UserType userType, String email) {
        super("UserRegV2", appId);
        body.verificationCode = verificationCode;
        body.phoneNumber = phoneNumber;
        body.userType = userType;
        body.email = email;
    }

    public static class Body {
        public String verificationCode;
        public String phoneNumber;
        public UserType userType;
        public String email;
    }
}
