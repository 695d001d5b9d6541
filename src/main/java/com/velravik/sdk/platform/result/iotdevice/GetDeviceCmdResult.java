/*
 * Wraps GetDeviceCmdResponse in PlatformApiResult and adds nothing; callers use the inherited
 * members.
 */
package com.velravik.sdk.platform.result.iotdevice;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.iotdevice.GetDeviceCmdResponse;

public class GetDeviceCmdResult extends PlatformApiResult<GetDeviceCmdResponse> {

    public GetDeviceCmdResult(GetDeviceCmdResponse response) {
        super(response);
    }
}
