/*
 * Wraps DeviceDetailInfoResponseV4 in PlatformApiResult with no accessors of its own; callers read
 * it via inherited members.
 */
package com.velravik.sdk.platform.result.deviceinfo.v4;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.deviceinfo.v4.DeviceDetailInfoResponseV4;

public class DeviceDetailInfoResultV4 extends PlatformApiResult<DeviceDetailInfoResponseV4> {

    public DeviceDetailInfoResultV4(DeviceDetailInfoResponseV4 response) {
        super(response);
    }
}
