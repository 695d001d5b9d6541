/*
 * Wraps GetUserCloudInfoResponse in PlatformApiResult and adds one accessor that returns the
 * cloud_info list from the response body.
 */
package com.velravik.sdk.platform.result.cloud;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.cloud.GetUserCloudInfoResponse;
import com.velravik.video.sdk.cloud.storage.entity.UserCloudInfo;

import java.util.List;

public class GetUserCloudInfoResult extends PlatformApiResult<GetUserCloudInfoResponse> {
    public GetUserCloudInfoResult(GetUserCloudInfoResponse response) {
        super(response);
    }

    public List<UserCloudInfo> getUserCloudInfoList() {
        // An absent body yields null instead of throwing, so the caller must check the returned
        // list for null.
        return response.body == null ? null : response.body.cloud_info;
    }
}
