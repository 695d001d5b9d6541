/*
 * Wraps DeviceDetailInfoResponseV3 in PlatformApiResult without added methods; all reading goes
 * through the inherited members.
 */
package com.velravik.sdk.platform.result.deviceinfo.v3;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.deviceinfo.v3.DeviceDetailInfoResponseV3;

public class DeviceDetailInfoResultV3 extends PlatformApiResult<DeviceDetailInfoResponseV3> {

    public DeviceDetailInfoResultV3(DeviceDetailInfoResponseV3 response) {
        super(response);
    }
}
