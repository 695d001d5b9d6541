/*
 * Wraps DeviceBaseInfoResponseV3 in PlatformApiResult and adds nothing; the reply is reached
 * through the inherited members.
 */
package com.velravik.sdk.platform.result.deviceinfo.v3;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.deviceinfo.v3.DeviceBaseInfoResponseV3;

public class DeviceBaseInfoResultV3 extends PlatformApiResult<DeviceBaseInfoResponseV3> {

    public DeviceBaseInfoResultV3(DeviceBaseInfoResponseV3 response) {
        super(response);
    }
}
