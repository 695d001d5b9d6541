/*
 * Wraps a UserDeviceDelResponse in the shared PlatformApiResult type, passing it unchanged to the
 * base constructor and adding no accessors.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.deviceinfo.UserDeviceDelResponse;

public class UserDeviceDelResult extends PlatformApiResult<UserDeviceDelResponse> {

    public UserDeviceDelResult(UserDeviceDelResponse response) {
        super(response);
    }
}
