/*
 * Wraps a v5 UserLoginResponse in the shared PlatformApiResult type; the constructor only hands it
 * to the base class.
 */
package com.velravik.sdk.platform.result.v5.userlogin;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.userlogin.UserLoginResponse;

public class UserLoginResult extends PlatformApiResult<UserLoginResponse> {

    public UserLoginResult(UserLoginResponse response) {
        super(response);
    }
}
