/*
 * Builds a JoinFamily request whose body holds a target id and a token, both copied as given. The
 * base constructor gets the operation name and 0.
 */
package com.velravik.sdk.platform.request.familyrelationship;

import com.velravik.sdk.platform.base.V3BaseRequest;

public class JoinFamilyRequest extends V3BaseRequest {
    public JoinFamilyRequest.Body body = new Body();

    public JoinFamilyRequest(int targetId, String token) {
        super("JoinFamily", 0);
        body.targetId = targetId;
        body.token = token;
    }

    public static class Body {
        public String token;
        public int targetId;
    }
}
