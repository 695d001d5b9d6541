/*
 * Wraps UserDeviceDelResponse in PlatformApiResult with no added accessors; all reading goes
 * through inherited members.
 */
package com.velravik.sdk.platform.result.device;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.device.UserDeviceDelResponse;

public class DeleteDeviceResult extends PlatformApiResult<UserDeviceDelResponse> {

    public DeleteDeviceResult(UserDeviceDelResponse response) {
        super(response);
    }
}
