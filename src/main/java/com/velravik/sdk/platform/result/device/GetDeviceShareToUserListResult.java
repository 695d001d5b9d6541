/*
 * Wraps UserDevicesShareListResponse in PlatformApiResult and adds nothing; the reply is read via
 * inherited members only.
 */
package com.velravik.sdk.platform.result.device;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.device.UserDevicesShareListResponse;

public class GetDeviceShareToUserListResult extends PlatformApiResult<UserDevicesShareListResponse> {

    public GetDeviceShareToUserListResult(UserDevicesShareListResponse response) {
        super(response);
    }
}
