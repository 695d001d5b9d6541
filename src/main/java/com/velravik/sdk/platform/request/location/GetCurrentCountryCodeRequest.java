/*
 * Builds a GetCurrentCountryCode request that takes no arguments; only the operation name and 0
 * reach the base constructor.
 */
package com.velravik.sdk.platform.request.location;

import com.velravik.sdk.platform.base.V3BaseRequest;

public class GetCurrentCountryCodeRequest extends V3BaseRequest {

    public GetCurrentCountryCodeRequest() {
        super("GetCurrentCountryCode", 0);
    }

    public static class Body {
    }
}
