/*
 * Request named UserOrderCloudCheck, always built with request id 0 and no body fields.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V3BaseRequest;

public class UserOrderCloudCheckRequest extends V3BaseRequest {

    public UserOrderCloudCheckRequest() {
        super("UserOrderCloudCheck", 0);
    }

    public static class Body {
    }
}
