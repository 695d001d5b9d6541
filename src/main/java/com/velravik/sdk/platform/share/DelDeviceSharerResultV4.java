/*
 * Wraps a DelDeviceSharerResponseV4 in the shared PlatformApiResult type, adding no accessors.
 */
package com.velravik.sdk.platform.share;

import com.velravik.sdk.platform.base.PlatformApiResult;

public class DelDeviceSharerResultV4 extends PlatformApiResult<DelDeviceSharerResponseV4> {

    public DelDeviceSharerResultV4(DelDeviceSharerResponseV4 response) {
        super(response);
    }
}
