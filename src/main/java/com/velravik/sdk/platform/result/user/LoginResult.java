/*
 * Wraps a UserAuthResponse in the shared PlatformApiResult type, passing it to the base
 * constructor unchanged.
 */
package com.velravik.sdk.platform.result.user;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.user.UserAuthResponse;

public class LoginResult extends PlatformApiResult<UserAuthResponse> {

    public LoginResult(UserAuthResponse response) {
        super(response);
    }
}
