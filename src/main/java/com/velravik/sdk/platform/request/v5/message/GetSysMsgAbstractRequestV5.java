/*
 * Passes the name GetSysMsgAbstract and 0 to V5BaseRequest; the nested Body declares no fields.
 */
package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class GetSysMsgAbstractRequestV5 extends V5BaseRequest {

    public GetSysMsgAbstractRequestV5() {
        super("GetSysMsgAbstract", 0);
    }

    public static class Body {
    }
}
