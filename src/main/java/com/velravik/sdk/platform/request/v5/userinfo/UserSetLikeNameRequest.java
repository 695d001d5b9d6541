/*
 * Passes the name UserSetLikeName and 0 to V5BaseRequest; the nested Body declares no fields.
 */
package com.velravik.sdk.platform.request.v5.userinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class UserSetLikeNameRequest extends V5BaseRequest {

    public UserSetLikeNameRequest() {
        super("UserSetLikeName", 0);
    }

    public static class Body {
    }
}
