/*
 * Wraps a UserForgetPwdResponse in the shared PlatformApiResult type; the constructor hands it
 * straight to the base class.
 */
package com.velravik.sdk.platform.result.user;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.user.UserForgetPwdResponse;

public class ForgetPasswordResult extends PlatformApiResult<UserForgetPwdResponse> {

    public ForgetPasswordResult(UserForgetPwdResponse response) {
        super(response);
    }
}
