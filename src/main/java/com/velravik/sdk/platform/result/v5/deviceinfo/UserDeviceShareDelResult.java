/*
 * Wraps a UserDeviceShareDelResponse in the shared PlatformApiResult type, passing it unchanged to
 * the base constructor and adding no accessors of its own.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.deviceinfo.UserDeviceShareDelResponse;

public class UserDeviceShareDelResult extends PlatformApiResult<UserDeviceShareDelResponse> {

    public UserDeviceShareDelResult(UserDeviceShareDelResponse response) {
        super(response);
    }
}
