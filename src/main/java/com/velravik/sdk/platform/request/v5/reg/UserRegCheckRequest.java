/*
 * Builds the UserRegCheck request on the V5 base, copying the phone code, user name, password,
 * verification code and location into the body.
 */
package com.velravik.sdk.platform.request.v5.reg;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class UserRegCheckRequest extends V5BaseRequest {

    public Body body = new Body();

    public UserRegCheckRequest(int requestId, String phone_code, String user_name, String user_pass, String verification_code, String location) {
        super("UserRegCheck", requestId);
        body.phone_code = phone_code;
        body.user_name = user_name;
        body.user_pass = user_pass;
        body.verification_code = verification_code;
        // Only null is replaced: a null location is sent as ",", while an empty string stays
        // empty.
        if(location == null) {
            location = ",";
        }
        body.location = location;
    }

    public class Body {
        public String phone_code;
        public String user_name;
        public String user_pass;
        public String verification_code;
        public String location;
    }
}
