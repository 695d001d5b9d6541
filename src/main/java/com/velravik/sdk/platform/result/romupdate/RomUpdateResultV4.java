/*
 * Wraps RomUpdateResponseV4 in PlatformApiResult and adds nothing; callers use the inherited
 * members.
 */
package com.velravik.sdk.platform.result.romupdate;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.romupdate.RomUpdateResponseV4;

public class RomUpdateResultV4 extends PlatformApiResult<RomUpdateResponseV4> {

    public RomUpdateResultV4(RomUpdateResponseV4 response) {
        super(response);
    }
}
