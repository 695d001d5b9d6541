/*
 * Builds a FamilyListMems request carrying a user id, a family id, and a start and end index. The
 * operation name and 0 go to the base constructor, and the indices are copied without any range
 * check.
 */
package com.velravik.sdk.platform.request.family;

import com.velravik.sdk.platform.base.V3BaseRequest;

public class FamilyListMemsRequest extends V3BaseRequest {
    public FamilyListMemsRequest.Body body = new Body();

    public FamilyListMemsRequest(int userId, int familyId, int startIndex, int endIndex) {
        super("FamilyListMems", 0);
        body.userId = userId;
        body.familyId = familyId;
        body.startIndex = startIndex;
        body.endIndex = endIndex;
    }

    public static class Body {
        public int familyId;
        public int startIndex;
        public int endIndex;
        public int userId;
    }
}
