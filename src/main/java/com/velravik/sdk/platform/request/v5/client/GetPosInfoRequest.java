/*
 * Passes the name GetPosInfo and 0 to V5BaseRequest; Body declares no fields.
 */
package com.velravik.sdk.platform.request.v5.client;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class GetPosInfoRequest extends V5BaseRequest {

    public GetPosInfoRequest() {
        super("GetPosInfo", 0);
    }

    public static class Body {
    }
}
