/*
 * Wraps UserSetLikeResponse in PlatformApiResult and declares no accessors; callers read it
 * through inherited members.
 */
package com.velravik.sdk.platform.result.device;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.device.UserSetLikeResponse;

public class SetDeviceCollectionResult extends PlatformApiResult<UserSetLikeResponse> {

    public SetDeviceCollectionResult(UserSetLikeResponse response) {
        super(response);
    }
}
