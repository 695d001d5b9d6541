/*
 * Wraps GetUserCloudTokenResponse in PlatformApiResult and adds an accessor that returns the
 * tokens list from the body.
 */
package com.velravik.sdk.platform.result.cloud;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.entity.cloud.UserCloudToken;
import com.velravik.sdk.platform.response.cloud.GetUserCloudTokenResponse;
import java.util.List;

public class GetUserCloudTokenResult extends PlatformApiResult<GetUserCloudTokenResponse> {
    public GetUserCloudTokenResult(GetUserCloudTokenResponse response) {
        super(response);
    }

    public List<UserCloudToken> getUserCloudTokenList() {
        // When the response has no body, this returns null rather than throwing; a null list must
        // be handled by callers.
        return response.body == null ? null : response.body.tokens;
    }
}
