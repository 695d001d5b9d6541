/*
 * Builds a GetSupportCountry request with no parameters, giving the base constructor just the
 * operation name and 0.
 */
package com.velravik.sdk.platform.request.location;

import com.velravik.sdk.platform.base.V3BaseRequest;

public class GetSupportCountryRequest extends V3BaseRequest {

    public GetSupportCountryRequest() {
        super("GetSupportCountry", 0);
    }

    public static class Body {
    }
}
