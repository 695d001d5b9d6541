/*
 * Request named GetDanaServicesList, always built with request id 0 and no body fields.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V3BaseRequest;

public class GetDanaServicesListRequest extends V3BaseRequest {

    public GetDanaServicesListRequest() {
        super("GetDanaServicesList", 0);
    }

    public static class Body {
    }
}
