/*
 * Wraps GetPayWebServersResponse in PlatformApiResult and adds one accessor that reads the server
 * list out of the response body.
 */
package com.velravik.sdk.platform.result.cloud;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.entity.cloud.PayWebServer;
import com.velravik.sdk.platform.response.cloud.GetPayWebServersResponse;
import java.util.List;

public class GetPayWebServersResult extends PlatformApiResult<GetPayWebServersResponse> {
    public GetPayWebServersResult(GetPayWebServersResponse response) {
        super(response);
    }

    public List<PayWebServer> getPayWebServersList() {
        // If the body is absent, this returns null instead of throwing, so callers must null-check
        // the returned list.
        return response.body == null ? null : response.body.servers;
    }
}
