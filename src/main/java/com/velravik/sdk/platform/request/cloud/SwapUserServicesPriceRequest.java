/*
 * Request named SwapUserServicesPrice; its only constructor fixes request id 0 and sets no body.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V3BaseRequest;

public class SwapUserServicesPriceRequest extends V3BaseRequest {

    public SwapUserServicesPriceRequest() {
        super("SwapUserServicesPrice", 0);
    }

    public static class Body {
    }
}
