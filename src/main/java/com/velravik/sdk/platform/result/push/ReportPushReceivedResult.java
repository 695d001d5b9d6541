/*
 * Wraps a plain BaseResponse without extra members, so only the base response fields are available
 * to callers.
 */
package com.velravik.sdk.platform.result.push;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.base.PlatformApiResult;

public class ReportPushReceivedResult extends PlatformApiResult<BaseResponse> {

    public ReportPushReceivedResult(BaseResponse response) {
        super(response);
    }
}
