/*
 * Request named ObjectDel, always built with request id 0 and no body.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V3BaseRequest;

public class ObjectDelRequest extends V3BaseRequest {

    public ObjectDelRequest() {
        super("ObjectDel", 0);
    }

    public static class Body {
    }
}
