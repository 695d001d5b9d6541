/*
 * Wraps CheckDeviceRomResponse in PlatformApiResult with no accessors of its own; the reply is
 * read through the inherited members.
 */
package com.velravik.sdk.platform.result.romupdate;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.romupdate.CheckDeviceRomResponse;

public class CheckDeviceRomVersionResult extends PlatformApiResult<CheckDeviceRomResponse> {

    public CheckDeviceRomVersionResult(CheckDeviceRomResponse response) {
        super(response);
    }
}
