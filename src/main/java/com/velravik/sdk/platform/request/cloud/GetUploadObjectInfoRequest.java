/*
 * Request named GetUploadObjectInfo, always built with request id 0 and no body fields.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V3BaseRequest;

public class GetUploadObjectInfoRequest extends V3BaseRequest {

    public GetUploadObjectInfoRequest() {
        super("GetUploadObjectInfo", 0);
    }

    public static class Body {
    }
}
