/*
 * Passes the name ProduceAccessToken and 0 to V5BaseRequest; the nested Body declares no fields.
 */
package com.velravik.sdk.platform.request.v5.thirdlogin;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class ProduceAccessTokenRequest extends V5BaseRequest {

    public ProduceAccessTokenRequest() {
        super("ProduceAccessToken", 0);
    }

    public static class Body {
    }
}
