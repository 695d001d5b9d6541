/*
 * Builds a UserRegCheck request. appId goes to the base constructor, and body carries the user
 * name, phone number and email, any of which may be null because none is checked.
 */
package com.velravik.sdk.platform.request.user;

import com.velravik.sdk.platform.base.V3BaseRequest;

public class UserRegCheckRequest extends V3BaseRequest {
    public UserRegCheckRequest.Body body = new Body();

    public UserRegCheckRequest(int appId, String userName, String phoneNumber, String email) {
        super("UserRegCheck", appId);
        body.userName = userName;
        body.phoneNumber = phoneNumber;
        body.email = email;
    }

    public static class Body {
        public String userName;
        public String phoneNumber;
        public String email;
    }
}
