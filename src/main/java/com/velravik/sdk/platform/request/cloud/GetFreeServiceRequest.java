/*
 * Request named GetFreeService, always built with request id 0 and no body fields.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V3BaseRequest;

public class GetFreeServiceRequest extends V3BaseRequest {

    public GetFreeServiceRequest() {
        super("GetFreeService", 0);
    }

    public static class Body {
    }
}
