/*
 * Wraps UserForgetPwdCheckResponse in PlatformApiResult without added methods; callers read it via
 * the inherited members.
 */
package com.velravik.sdk.platform.result.user;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.user.UserForgetPwdCheckResponse;

public class CheckForgetPasswordResult extends PlatformApiResult<UserForgetPwdCheckResponse> {

    public CheckForgetPasswordResult(UserForgetPwdCheckResponse response) {
        super(response);
    }
}
