/*
 * Request named UserSetLike with request id 0; the constructor puts the user id, the device id and
 * a CollectionType action into its body.
 */
package com.velravik.sdk.platform.request.device;

import com.velravik.sdk.platform.base.V3BaseRequest;
import com.velravik.video.sdk.platform.constant.CollectionType;

public class UserSetLikeRequest extends V3BaseRequest {
    public UserSetLikeRequest.Body body = new Body();

    /**
     * The action enum is stored as given; a null action stays null in the body.
     */
    public UserSetLikeRequest(int userId, String deviceId, CollectionType action) {
        super("UserSetLike", 0);
        body.userId = userId;
        body.deviceId = deviceId;
        body.action = action;
    }

    public static class Body {
        public String deviceId;
        public CollectionType action;
        public int userId;
    }
}
