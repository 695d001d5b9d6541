/*
 * Passes the name GetAppManualUrl and 0 to V5BaseRequest; the nested Body declares no fields.
 */
package com.velravik.sdk.platform.request.v5.client;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class GetAppManualUrlRequest extends V5BaseRequest {

    public GetAppManualUrlRequest() {
        super("GetAppManualUrl", 0);
    }

    public static class Body {
    }
}
