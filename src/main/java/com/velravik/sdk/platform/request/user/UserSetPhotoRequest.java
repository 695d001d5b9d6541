/*
 * Builds a UserSetPhoto request whose body holds the portrait string as given; appId goes to the
 * base constructor.
 */
package com.velravik.sdk.platform.request.user;

import com.velravik.sdk.platform.base.V3BaseRequest;

public class UserSetPhotoRequest extends V3BaseRequest {
    public UserSetPhotoRequest.Body body = new Body();

    public UserSetPhotoRequest(int appId, String portrait) {
        super("UserSetPhoto", appId);
        body.portrait = portrait;
    }

    public static class Body {
        public String portrait;
    }
}
