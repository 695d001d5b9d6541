/*
 * Wraps a GetDeviceWifiPassResponse in the shared PlatformApiResult type, passing it unchanged to
 * the base constructor and adding no accessors of its own.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDeviceWifiPassResponse;

public class GetDeviceWifiResult extends PlatformApiResult<GetDeviceWifiPassResponse> {

    public GetDeviceWifiResult(GetDeviceWifiPassResponse response) {
        super(response);
    }
}
