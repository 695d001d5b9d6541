/*
 * Wraps DeviceAddedOnlineResponseV3 in PlatformApiResult with no accessors of its own; callers
 * read it through inherited members.
 */
package com.velravik.sdk.platform.result.deviceinfo.v3;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.deviceinfo.v3.DeviceAddedOnlineResponseV3;

public class DeviceAddedOnlineResultV3 extends PlatformApiResult<DeviceAddedOnlineResponseV3> {

    public DeviceAddedOnlineResultV3(DeviceAddedOnlineResponseV3 response) {
        super(response);
    }
}
