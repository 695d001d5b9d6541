/*
 * Wraps a GetDeviceAreaResponse in the shared PlatformApiResult type, passing it unchanged to the
 * base constructor and adding no accessors.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceAreaResponse;

public class GetDeviceAreaResult extends PlatformApiResult<GetDeviceAreaResponse> {

    public GetDeviceAreaResult(GetDeviceAreaResponse response) {
        super(response);
    }
}
