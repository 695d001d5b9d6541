/*
 * Wraps UserDeleteSharedDevResponse in PlatformApiResult and declares nothing else; callers use
 * inherited members to read it.
 */
package com.velravik.sdk.platform.result.device;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.device.UserDeleteSharedDevResponse;

public class DeleteOtherSharedDev extends PlatformApiResult<UserDeleteSharedDevResponse> {

    public DeleteOtherSharedDev(UserDeleteSharedDevResponse response) {
        super(response);
    }
}
