/*
 * Request named ObjectAdd, always built with request id 0 and no body.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V3BaseRequest;

public class ObjectAddRequest extends V3BaseRequest {

    public ObjectAddRequest() {
        super("ObjectAdd", 0);
    }

    public static class Body {
    }
}
