/*
 * Passes the name DeleteSystemMsg and 0 to V5BaseRequest; the nested Body declares no fields.
 */
package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class DeleteSystemMsgRequestV5 extends V5BaseRequest {

    public DeleteSystemMsgRequestV5() {
        super("DeleteSystemMsg", 0);
    }

    public static class Body {
    }
}
