/*
 * Wraps GetUserOrderCloudListResponse in PlatformApiResult and adds an accessor that returns the
 * orders list from the response body.
 */
package com.velravik.sdk.platform.result.cloud;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.cloud.GetUserOrderCloudListResponse;
import com.velravik.video.sdk.cloud.storage.entity.UserOrderCloudInfo;

import java.util.List;

public class GetUserOrderCloudListResult extends PlatformApiResult<GetUserOrderCloudListResponse> {
    public GetUserOrderCloudListResult(GetUserOrderCloudListResponse response) {
        super(response);
    }

    public List<UserOrderCloudInfo> getUserOrderCloudList() {
        // With no body, this returns null instead of throwing, so callers need a null check on the
        // result.
        return response.body == null ? null : response.body.orders;
    }
}
