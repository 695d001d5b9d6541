/*
 * Wraps DeviceFeatureResponseV3 in PlatformApiResult and declares nothing else; callers use the
 * inherited members.
 */
package com.velravik.sdk.platform.result.deviceinfo.v3;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.deviceinfo.v3.DeviceFeatureResponseV3;

public class DeviceFeatureResultV3 extends PlatformApiResult<DeviceFeatureResponseV3> {

    public DeviceFeatureResultV3(DeviceFeatureResponseV3 response) {
        super(response);
    }
}
