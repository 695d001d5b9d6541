/*
 * Builds a QuitHome request from a family id and a time token. The operation name and 0 are handed
 * to the base constructor first.
 */
package com.velravik.sdk.platform.request.familyrelationship;

import com.velravik.sdk.platform.base.V3BaseRequest;

public class QuitHomeRequest extends V3BaseRequest {
    public QuitHomeRequest.Body body = new Body();

    public QuitHomeRequest(int familyId, String timeToken) {
        super("QuitHome", 0);
        body.familyId = familyId;
        body.timeToken = timeToken;
    }

    public static class Body {
        public String timeToken;
        public int familyId;
    }
}
