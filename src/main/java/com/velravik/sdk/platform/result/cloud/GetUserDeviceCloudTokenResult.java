/*
 * Wraps GetUserDeviceCloudTokenResponse in PlatformApiResult and exposes the body's tokens list as
 * UserCloudToken entries.
 */
package com.velravik.sdk.platform.result.cloud;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.entity.cloud.UserCloudToken;
import com.velravik.sdk.platform.response.cloud.GetUserDeviceCloudTokenResponse;
import java.util.List;

public class GetUserDeviceCloudTokenResult extends PlatformApiResult<GetUserDeviceCloudTokenResponse> {
    public GetUserDeviceCloudTokenResult(GetUserDeviceCloudTokenResponse response) {
        super(response);
    }

    public List<UserCloudToken> getUserCloudTokenList() {
        // A missing body gives null rather than an exception, so the list may be null and callers
        // should check it.
        return response.body == null ? null : response.body.tokens;
    }
}
