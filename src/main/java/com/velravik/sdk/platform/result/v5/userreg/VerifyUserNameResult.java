/*
 * Wraps a v5 VerifyUserNameResponse in the shared PlatformApiResult type, passing it unchanged to
 * the base constructor, adding nothing.
 */
package com.velravik.sdk.platform.result.v5.userreg;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.userreg.VerifyUserNameResponse;

public class VerifyUserNameResult extends PlatformApiResult<VerifyUserNameResponse> {

    public VerifyUserNameResult(VerifyUserNameResponse response) {
        super(response);
    }
}
