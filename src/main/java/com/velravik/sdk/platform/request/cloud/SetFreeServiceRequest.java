/*
 * Request named SetFreeService, always built with request id 0 and no body fields.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V3BaseRequest;

public class SetFreeServiceRequest extends V3BaseRequest {

    public SetFreeServiceRequest() {
        super("SetFreeService", 0);
    }

    public static class Body {
    }
}
