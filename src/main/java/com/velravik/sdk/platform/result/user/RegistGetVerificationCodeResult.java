/*
 * Wraps a UserRegV2Response in the shared PlatformApiResult type, passing it unchanged to the base
 * constructor and adding no accessors.
 */
package com.velravik.sdk.platform.result.user;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.user.UserRegV2Response;

public class RegistGetVerificationCodeResult extends PlatformApiResult<UserRegV2Response> {

    public RegistGetVerificationCodeResult(UserRegV2Response response) {
        super(response);
    }
}
