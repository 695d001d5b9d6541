/*
 * Passes the name RefreshAccessToken and 0 to V5BaseRequest; the nested Body declares no fields.
 */
package com.velravik.sdk.platform.request.v5.userlogin;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class RefreshAccessTokenRequest extends V5BaseRequest {

    public RefreshAccessTokenRequest() {
        super("RefreshAccessToken", 0);
    }

    public static class Body {
    }
}
