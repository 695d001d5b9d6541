/*
 * Wraps a UserLogoutResponse in the shared PlatformApiResult type, passing it to the base
 * constructor unchanged.
 */
package com.velravik.sdk.platform.result.user;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.user.UserLogoutResponse;

public class LogoutResult extends PlatformApiResult<UserLogoutResponse> {

    public LogoutResult(UserLogoutResponse response) {
        super(response);
    }
}
