/*
 * Wraps a UserRegCheckResponse in the shared PlatformApiResult type, passing it unchanged to the
 * base constructor and adding no accessors.
 */
package com.velravik.sdk.platform.result.v5.userreg;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.userreg.UserRegCheckResponse;

public class UserRegCheckResult extends PlatformApiResult<UserRegCheckResponse> {

    public UserRegCheckResult(UserRegCheckResponse response) {
        super(response);
    }
}
