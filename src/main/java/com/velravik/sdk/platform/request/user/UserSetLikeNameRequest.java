/*
 * Builds a UserSetLikeName request carrying only the new name in body, with appId passed to the
 * base constructor.
 */
package com.velravik.sdk.platform.request.user;

import com.velravik.sdk.platform.base.V3BaseRequest;

public class UserSetLikeNameRequest extends V3BaseRequest {
    public UserSetLikeNameRequest.Body body = new Body();

    public UserSetLikeNameRequest(int appId, String newName) {
        super("UserSetLikeName", appId);
        body.newName = newName;
    }

    public static class Body {
        public String newName;
    }
}
