/*
 * Builds a FamilySearch request whose body holds only a start and end index. Unlike the other
 * family requests, it carries no user id.
 */
package com.velravik.sdk.platform.request.family;

import com.velravik.sdk.platform.base.V3BaseRequest;

public class FamilySearchRequest extends V3BaseRequest {
    public FamilySearchRequest.Body body = new Body();

    public FamilySearchRequest(int startIndex, int endIndex) {
        super("FamilySearch", 0);
        body.startIndex = startIndex;
        body.endIndex = endIndex;
    }

    public static class Body {
        public int endIndex;
        public int startIndex;
    }
}
