/*
 * Builds a UserReg command: appId goes to V5BaseRequest, and user_name, user_type, phone_code and
 * area_code are copied one-to-one into the body.
 */
package com.velravik.sdk.platform.request.v5.reg;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class UserRegRequest extends V5BaseRequest {
    /**
     * Created at declaration, after super() and before the constructor body runs, so the
     * assignments below never see null.
     */
    public UserRegRequest.Body body = new Body();

    public UserRegRequest(int appId, String user_name, int user_type, String phone_code, String area_code) {
        super("UserReg", appId);
        body.user_name = user_name;
        body.user_type = user_type;
        body.phone_code = phone_code;
        body.area_code = area_code;
    }

    public static class Body {
        public String user_name;
        public int user_type;
        public String phone_code;
        public String area_code;
    }
}
