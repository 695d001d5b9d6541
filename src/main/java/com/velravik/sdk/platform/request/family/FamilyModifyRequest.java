/*
 * Builds a FamilyModify request. The base constructor gets the operation name and 0, and body
 * holds the user id, the family id to change and the new name.
 */
package com.velravik.sdk.platform.request.family;

import com.velravik.sdk.platform.base.V3BaseRequest;

public class FamilyModifyRequest extends V3BaseRequest {
    public FamilyModifyRequest.Body body = new Body();

    public FamilyModifyRequest(int userId, int familyId, String name) {
        super("FamilyModify", 0);
        body.userId = userId;
        body.familyId = familyId;
        body.name = name;
    }

    public static class Body {
        public int familyId;
        public String name;
        public int userId;
    }
}
