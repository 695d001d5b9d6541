/*
 * Wraps GetDeviceOnlineInfoResponse in PlatformApiResult without extra methods; the reply is
 * reached through inherited members only.
 */
package com.velravik.sdk.platform.result.device;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.device.GetDeviceOnlineInfoResponse;

public class GetDeviceOnlineInfoResult extends PlatformApiResult<GetDeviceOnlineInfoResponse> {

    public GetDeviceOnlineInfoResult(GetDeviceOnlineInfoResponse response) {
        super(response);
    }
}
