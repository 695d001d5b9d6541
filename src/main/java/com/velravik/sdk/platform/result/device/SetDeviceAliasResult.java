/*
 * Wraps UserDeviceEditResponse in PlatformApiResult and adds a success check that is based on the
 * response code.
 */
package com.velravik.sdk.platform.result.device;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.device.UserDeviceEditResponse;

public class SetDeviceAliasResult extends PlatformApiResult<UserDeviceEditResponse> {

    public SetDeviceAliasResult(UserDeviceEditResponse response) {
        super(response);
    }

    public boolean success() {
        // True only when a response exists and its code is 0; for example, code 0 gives true,
        // while code 1 or a null response gives false.
        return getResponse() != null && getResponse().getCode() == 0;
    }
}
