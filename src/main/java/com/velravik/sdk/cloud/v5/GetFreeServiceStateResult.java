/*
 * Wraps GetFreeServiceStateResponse; getState reads body.state directly, so the body must be
 * present when it is called.
 */
package com.velravik.sdk.cloud.v5;

import com.velravik.sdk.platform.base.PlatformApiResult;

public class GetFreeServiceStateResult extends PlatformApiResult<GetFreeServiceStateResponse> {
    public GetFreeServiceStateResult(GetFreeServiceStateResponse response) {
        super(response);
    }

    public int getState() {
        return response.body.state;
    }
}
