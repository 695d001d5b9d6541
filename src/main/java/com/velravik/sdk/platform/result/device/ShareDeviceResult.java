/*
 * Wraps UserDeviceShareResponse in PlatformApiResult and adds nothing, so callers rely on
 * inherited members.
 */
package com.velravik.sdk.platform.result.device;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.device.UserDeviceShareResponse;

public class ShareDeviceResult extends PlatformApiResult<UserDeviceShareResponse> {

    public ShareDeviceResult(UserDeviceShareResponse response) {
        super(response);
    }
}
