/*
 * Wraps UserRegCheckResponse in PlatformApiResult and declares nothing else; callers use the
 * inherited members.
 */
package com.velravik.sdk.platform.result.user;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.user.UserRegCheckResponse;

public class CheckRegistResult extends PlatformApiResult<UserRegCheckResponse> {

    public CheckRegistResult(UserRegCheckResponse response) {
        super(response);
    }
}
