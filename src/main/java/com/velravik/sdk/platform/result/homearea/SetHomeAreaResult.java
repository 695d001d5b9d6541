/*
 * Wraps SetHomeAreaResponse in PlatformApiResult without extra methods; callers use the inherited
 * members.
 */
package com.velravik.sdk.platform.result.homearea;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.home.SetHomeAreaResponse;

public class SetHomeAreaResult extends PlatformApiResult<SetHomeAreaResponse> {

    public SetHomeAreaResult(SetHomeAreaResponse response) {
        super(response);
    }
}
