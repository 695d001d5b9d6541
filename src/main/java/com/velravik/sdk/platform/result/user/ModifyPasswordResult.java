/*
 * Wraps a UserEditResponse in the shared PlatformApiResult type; the constructor only hands it to
 * the base class.
 */
package com.velravik.sdk.platform.result.user;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.user.UserEditResponse;

public class ModifyPasswordResult extends PlatformApiResult<UserEditResponse> {

    public ModifyPasswordResult(UserEditResponse response) {
        super(response);
    }
}
