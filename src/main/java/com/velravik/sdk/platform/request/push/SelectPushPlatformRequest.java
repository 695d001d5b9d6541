/*
 * Builds a SelectPushPlatform request with a user id, a uuId, a token and a list of Integer push
 * type codes. The list is kept by reference, and the base constructor gets the operation name and
 * 0.
 */
package com.velravik.sdk.platform.request.push;

import com.velravik.sdk.platform.base.V3BaseRequest;
import java.util.List;

public class SelectPushPlatformRequest extends V3BaseRequest {
    public SelectPushPlatformRequest.Body body = new Body();

    public SelectPushPlatformRequest(int userId, String uuId, String token, List<Integer> pushType) {
        super("SelectPushPlatform", 0);
        body.userId = userId;
        body.uuId = uuId;
        body.token = token;
        body.pushType = pushType;
    }

    public static class Body {
        public String uuId;
        public String token;
        public List<Integer> pushType;
        public int userId;
    }
}
