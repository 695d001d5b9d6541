/*
 * Response shape whose Body wraps one UserInfo entity, referenced by its fully qualified name.
 */
package com.velravik.sdk.platform.response.user;

import com.velravik.sdk.platform.base.BaseResponse;

public class UserInfoResponse extends BaseResponse {
    public UserInfoResponse.Body body;

    public static class Body {
        public com.velravik.sdk.platform.entity.user.UserInfo user_info;
    }
}
