/*
 * Request named UserGetUpdateCloudInfo; its only constructor fixes request id 0 and sets no body.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V3BaseRequest;

public class UserGetUpdateCloudInfoRequest extends V3BaseRequest {

    public UserGetUpdateCloudInfoRequest() {
        super("UserGetUpdateCloudInfo", 0);
    }

    public static class Body {
    }
}
