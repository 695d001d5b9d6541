/*
 * Builds a UserLogin command: appId goes to V5BaseRequest, and each of the other nine constructor
 * arguments is copied into the Body field of the same name.
 */
package com.velravik.sdk.platform.request.v5.userlogin;

import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.entity.user.Location;

public class UserLoginRequest extends V5BaseRequest {
    /**
     * Initialised at declaration, which runs after super() and before the constructor body, so the
     * assignments below never meet a null body.
     */
    public UserLoginRequest.Body body = new Body();

    public UserLoginRequest(int appId, String user_name, String password, int user_type, String channel_id, String channel_name, Location location, int login_detect, String verification_code, String lang) {
        super("UserLogin", appId);
        body.user_name = user_name;
        body.password = password;
        body.user_type = user_type;
        body.channel_id = channel_id;
        body.channel_name = channel_name;
        // Keeps the caller's Location reference rather than a copy, so later changes to that
        // object show up here.
        body.location = location;
        body.login_detect = login_detect;
        body.verification_code = verification_code;
        body.lang = lang;
    }

    public static class Body {
        public String user_name;
        public String password;
        public int user_type;
        public String channel_id;
        public String channel_name;
        public Location location;
        public int login_detect;
        public String verification_code;
        public String lang;
    }
}
