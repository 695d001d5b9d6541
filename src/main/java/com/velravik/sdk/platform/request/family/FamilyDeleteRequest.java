/*
 * Builds a FamilyDelete request by passing the operation name and 0 to the base constructor and
 * storing the user and family ids in body.
 */
package com.velravik.sdk.platform.request.family;

import com.velravik.sdk.platform.base.V3BaseRequest;

public class FamilyDeleteRequest extends V3BaseRequest {
    public FamilyDeleteRequest.Body body = new Body();

    public FamilyDeleteRequest(int userId, int familyId) {
        super("FamilyDelete", 0);
        body.userId = userId;
        body.familyId = familyId;
    }

    public static class Body {
        public int familyId;
        public int userId;
    }
}
