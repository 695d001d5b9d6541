/*
 * Builds a UserReg request. appId goes to the base constructor, and body holds the user name,
 * password, UserType, phone number and email exactly as passed.
 */
package com.velravik.sdk.platform.request.user;

import com.velravik.sdk.platform.base.V3BaseRequest;
import com.velravik.sdk.platform.constant.user.UserType;

public class UserRegRequest extends V3BaseRequest {
    public UserRegRequest.Body body = new Body();

    /**
     * A null phoneNumber or email is kept as null; nothing here requires either one to be set.
     */
    public UserRegRequest(int appId, String userName, String password, UserType userType, String phoneNumber, String email) {
        super("UserReg", appId);
        body.userName = userName;
        body.password = password;
        body.userType = userType;
        body.phoneNumber = phoneNumber;
        body.email = email;
    }

    public static class Body {
        public String userName;
        public String password;
        public UserType userType;
        public String phoneNumber;
        public String email;
    }
}
