/*
 * Wraps GetDataStatisticsResponse in PlatformApiResult without accessors of its own; callers read
 * it via the inherited members.
 */
package com.velravik.sdk.platform.result.iotdevice;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.iotdevice.GetDataStatisticsResponse;

public class GetDataStatisticsResult extends PlatformApiResult<GetDataStatisticsResponse> {

    public GetDataStatisticsResult(GetDataStatisticsResponse response) {
        super(response);
    }
}
