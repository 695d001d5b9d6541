/*
 * Wraps a VerifyUserNameResponse in the shared PlatformApiResult type, passing it unchanged to the
 * base constructor and adding no accessors.
 */
package com.velravik.sdk.platform.result.user;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.user.VerifyUserNameResponse;

public class CheckVerificationCodeResult extends PlatformApiResult<VerifyUserNameResponse> {

    public CheckVerificationCodeResult(VerifyUserNameResponse response) {
        super(response);
    }
}
