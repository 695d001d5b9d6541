/*
 * Request named ObjectModify, always built with request id 0 and no body fields.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V3BaseRequest;

public class ObjectModifyRequest extends V3BaseRequest {

    public ObjectModifyRequest() {
        super("ObjectModify", 0);
    }

    public static class Body {
    }
}
