/*
 * Wraps a UserRegResponse in the shared PlatformApiResult type, passing it to the base constructor
 * unchanged.
 */
package com.velravik.sdk.platform.result.user;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.user.UserRegResponse;

public class RegistResult extends PlatformApiResult<UserRegResponse> {

    public RegistResult(UserRegResponse response) {
        super(response);
    }
}
