/*
 * Passes the name GetRegionCodes and 0 to V5BaseRequest; the nested Body declares no fields.
 */
package com.velravik.sdk.platform.request.v5.client;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class GetRegionCodesRequest extends V5BaseRequest {

    public GetRegionCodesRequest() {
        super("GetRegionCodes", 0);
    }

    public static class Body {
    }
}
