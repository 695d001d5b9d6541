/*
 * Wraps a v5 UserLogoutResponse in the shared PlatformApiResult type; the constructor only hands
 * it to the base class.
 */
package com.velravik.sdk.platform.result.v5.userlogin;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.userlogin.UserLogoutResponse;

public class UserLogoutResult extends PlatformApiResult<UserLogoutResponse> {

    public UserLogoutResult(UserLogoutResponse response) {
        super(response);
    }
}
