/*
 * Passes the name GetDevMsgAbstract and 0 to V5BaseRequest; the nested Body declares no fields.
 */
package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class GetDevMsgAbstractRequest extends V5BaseRequest {

    public GetDevMsgAbstractRequest() {
        super("GetDevMsgAbstract", 0);
    }

    public static class Body {
    }
}
