/*
 * Wraps AddHomeDeviceResponse in PlatformApiResult and adds nothing; the reply is read through the
 * inherited members.
 */
package com.velravik.sdk.platform.result.homedevice;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.homedevice.AddHomeDeviceResponse;

public class AddHomeDeviceResult extends PlatformApiResult<AddHomeDeviceResponse> {

    public AddHomeDeviceResult(AddHomeDeviceResponse response) {
        super(response);
    }
}
