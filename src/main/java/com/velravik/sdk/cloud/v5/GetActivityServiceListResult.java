/*
 * Wraps GetActivityServiceListResponse without adding accessors; callers read the service list
 * from the response that PlatformApiResult holds.
 */
package com.velravik.sdk.cloud.v5;

import com.velravik.sdk.platform.base.PlatformApiResult;

public class GetActivityServiceListResult extends PlatformApiResult<GetActivityServiceListResponse> {
    public GetActivityServiceListResult(GetActivityServiceListResponse response) {
        super(response);
    }
}
