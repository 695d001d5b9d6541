/*
 * Wraps UserDeviceAddResponse in PlatformApiResult and adds nothing; callers read the reply
 * through inherited members.
 */
package com.velravik.sdk.platform.result.device;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.device.UserDeviceAddResponse;

public class AddDeviceResult extends PlatformApiResult<UserDeviceAddResponse> {

    public AddDeviceResult(UserDeviceAddResponse response) {
        super(response);
    }
}
