/*
 * Wraps SetHomeDeviceResponse in PlatformApiResult and declares nothing more; reading goes through
 * the inherited members.
 */
package com.velravik.sdk.platform.result.homedevice;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.homedevice.SetHomeDeviceResponse;

public class SetHomeDeviceResult extends PlatformApiResult<SetHomeDeviceResponse> {

    public SetHomeDeviceResult(SetHomeDeviceResponse response) {
        super(response);
    }
}
