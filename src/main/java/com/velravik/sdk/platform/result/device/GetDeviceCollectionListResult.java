/*
 * Wraps UserGetLikeResponse in PlatformApiResult and adds no accessors, so callers use the
 * inherited members.
 */
package com.velravik.sdk.platform.result.device;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.device.UserGetLikeResponse;

public class GetDeviceCollectionListResult extends PlatformApiResult<UserGetLikeResponse> {

    public GetDeviceCollectionListResult(UserGetLikeResponse response) {
        super(response);
    }
}
