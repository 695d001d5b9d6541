/*
 * Passes the name UserSetPhoto and 0 to V5BaseRequest; the nested Body declares no fields.
 */
package com.velravik.sdk.platform.request.v5.userinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class UserSetPhotoRequest extends V5BaseRequest {

    public UserSetPhotoRequest() {
        super("UserSetPhoto", 0);
    }

    public static class Body {
    }
}
