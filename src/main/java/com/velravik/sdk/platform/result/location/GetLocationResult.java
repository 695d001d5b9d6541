/*
 * Wraps GetLocationResponse in PlatformApiResult and adds nothing; callers read it through
 * inherited members.
 */
package com.velravik.sdk.platform.result.location;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.location.GetLocationResponse;

public class GetLocationResult extends PlatformApiResult<GetLocationResponse> {

    public GetLocationResult(GetLocationResponse response) {
        super(response);
    }
}
