/*
 * Request named GetWebPlayUrl, always built with request id 0 and no body fields.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V3BaseRequest;

public class GetWebPlayUrlRequest extends V3BaseRequest {

    public GetWebPlayUrlRequest() {
        super("GetWebPlayUrl", 0);
    }

    public static class Body {
    }
}
