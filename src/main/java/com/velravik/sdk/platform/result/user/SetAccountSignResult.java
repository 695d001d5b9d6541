/*
 * Wraps a UserSetSignResponse in the shared PlatformApiResult type; the constructor only hands it
 * to the base class.
 */
package com.velravik.sdk.platform.result.user;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.user.UserSetSignResponse;

public class SetAccountSignResult extends PlatformApiResult<UserSetSignResponse> {

    public SetAccountSignResult(UserSetSignResponse response) {
        super(response);
    }
}
