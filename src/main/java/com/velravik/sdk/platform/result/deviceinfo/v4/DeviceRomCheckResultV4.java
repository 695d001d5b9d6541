/*
 * Wraps DeviceRomCheckResponseV4 in PlatformApiResult without extra methods; callers rely entirely
 * on the inherited members.
 */
package com.velravik.sdk.platform.result.deviceinfo.v4;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.deviceinfo.v4.DeviceRomCheckResponseV4;

public class DeviceRomCheckResultV4 extends PlatformApiResult<DeviceRomCheckResponseV4> {

    public DeviceRomCheckResultV4(DeviceRomCheckResponseV4 response) {
        super(response);
    }
}
