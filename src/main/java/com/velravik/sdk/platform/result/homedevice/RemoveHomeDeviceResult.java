/*
 * Wraps RemoveHomeDeviceResponse in PlatformApiResult with no added accessors; callers rely on the
 * inherited members.
 */
package com.velravik.sdk.platform.result.homedevice;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.homedevice.RemoveHomeDeviceResponse;

public class RemoveHomeDeviceResult extends PlatformApiResult<RemoveHomeDeviceResponse> {

    public RemoveHomeDeviceResult(RemoveHomeDeviceResponse response) {
        super(response);
    }
}
