/*
 * Wraps DeviceFeatureResponseV4 in PlatformApiResult and adds nothing; the reply is read through
 * inherited members.
 */
package com.velravik.sdk.platform.result.deviceinfo.v4;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.deviceinfo.v4.DeviceFeatureResponseV4;

public class DeviceFeatureResultV4 extends PlatformApiResult<DeviceFeatureResponseV4> {

    public DeviceFeatureResultV4(DeviceFeatureResponseV4 response) {
        super(response);
    }
}
