/*
 * Request named UserOrderCloudAdd, always built with request id 0 and no body fields.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V3BaseRequest;

public class UserOrderCloudAddRequest extends V3BaseRequest {

    public UserOrderCloudAddRequest() {
        super("UserOrderCloudAdd", 0);
    }

    public static class Body {
    }
}
