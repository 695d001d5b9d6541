/*
 * Builds a VerifyUserName command: appId goes to V5BaseRequest, and user_name, area_code,
 * verification_code and verify_type are copied one-to-one into the body.
 */
package com.velravik.sdk.platform.request.v5.reg;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class VerifyUserNameRequest extends V5BaseRequest {
    public VerifyUserNameRequest.Body body = new Body();

    public VerifyUserNameRequest(int appId, String user_name, String area_code, String verification_code, int verify_type) {
        super("VerifyUserName", appId);
        body.user_name = user_name;
        body.area_code = area_code;
        body.verification_code = verification_code;
        // The int verify_type is stored as given, with no range check in this class.
        body.verify_type = verify_type;
    }

    public static class Body {
        public String user_name;
        public String area_code;
        public String verification_code;
        public int verify_type;
    }
}
