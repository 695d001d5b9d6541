/*
 * Wraps a GetWifiDevicesResponse and exposes the device ids listed in its body; getDeviceIdsInWifi
 * returns null rather than throwing when the body is missing.
 */
package com.velravik.sdk.platform.result.v5.airlink;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.airlink.GetWifiDevicesResponse;
import java.util.List;

public class GetWifiDevicesResult extends PlatformApiResult<GetWifiDevicesResponse> {

    public GetWifiDevicesResult(GetWifiDevicesResponse response) {
        super(response);
    }

    public List<String> getDeviceIdsInWifi() {
        return response.body == null ? null : response.body.device_ids;
    }
}
