/*
 * Wraps a plain BaseResponse, so only what BaseResponse and PlatformApiResult declare can be read
 * from it.
 */
package com.velravik.sdk.platform.result.message.v3;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.base.PlatformApiResult;

public class HandleDeviceShareResult extends PlatformApiResult<BaseResponse> {

    public HandleDeviceShareResult(BaseResponse response) {
        super(response);
    }
}
