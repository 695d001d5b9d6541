/*
 * Response shape whose Body returns one user_id string, null until assigned.
 */
package com.velravik.sdk.platform.response.user;

import com.velravik.sdk.platform.base.BaseResponse;

public class UserAuthResponse extends BaseResponse {
    public UserAuthResponse.Body body;

    public static class Body {
        public String user_id;
    }
}
