/*
 * Wraps a UserInfoResponse and exposes the user_info held in its body; getUserInfo reads
 * body.user_info directly, so it expects the body to be present.
 */
package com.velravik.sdk.platform.result.user;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.user.UserInfoResponse;

public class GetUserInfoResult extends PlatformApiResult<UserInfoResponse> {

    public GetUserInfoResult(UserInfoResponse response) {
        super(response);
    }

    public com.velravik.sdk.platform.entity.user.UserInfo getUserInfo() {
        return response.body.user_info;
    }
}
