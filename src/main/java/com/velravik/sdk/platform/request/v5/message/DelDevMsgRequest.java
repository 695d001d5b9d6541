/*
 * Passes the name DelDevMsg and 0 to V5BaseRequest; Body declares no fields.
 */
package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class DelDevMsgRequest extends V5BaseRequest {

    public DelDevMsgRequest() {
        super("DelDevMsg", 0);
    }

    public static class Body {
    }
}
