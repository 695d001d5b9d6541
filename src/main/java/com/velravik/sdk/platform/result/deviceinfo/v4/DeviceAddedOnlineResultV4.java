/*
 * Wraps DeviceAddedOnlineResponseV4 in PlatformApiResult and adds an accessor that returns the
 * device_added_online_info_list from the response body.
 */
package com.velravik.sdk.platform.result.deviceinfo.v4;

import com.velravik.sdk.platform.entity.deviceinfo.DeviceAddedOnlineInfoV4;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.deviceinfo.v4.DeviceAddedOnlineResponseV4;
import java.util.List;

public class DeviceAddedOnlineResultV4 extends PlatformApiResult<DeviceAddedOnlineResponseV4> {

    public DeviceAddedOnlineResultV4(DeviceAddedOnlineResponseV4 response) {
        super(response);
    }

    public List<DeviceAddedOnlineInfoV4> getDeviceAddedOnlineInfoList() {
        // The body is dereferenced directly, so it must be non-null here; otherwise this call
        // throws NullPointerException.
        return response.body.device_added_online_info_list;
    }
}
