/*
 * Extends BaseResponse with a nested body that carries a string token, a string user_id and an
 * integer is_perfect value.
 */
package com.velravik.sdk.platform.response.v5.userlogin;

import com.velravik.sdk.platform.base.BaseResponse;

public class UserLoginResponse extends BaseResponse {
    public UserLoginResponse.Body body;

    public static class Body {
        public String token;
        public String user_id;
        public int is_perfect;
    }
}
