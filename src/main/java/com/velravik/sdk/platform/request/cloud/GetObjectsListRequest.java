/*
 * Request named GetObjectsList, always built with request id 0 and no body fields.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V3BaseRequest;

public class GetObjectsListRequest extends V3BaseRequest {

    public GetObjectsListRequest() {
        super("GetObjectsList", 0);
    }

    public static class Body {
    }
}
