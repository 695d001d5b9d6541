/*
 * Builds a RemoveHomeArea request that names the area by its String familyAreaId within a String
 * familyId, alongside the int user id. The base constructor gets the operation name and 0.
 */
package com.velravik.sdk.platform.request.home;

import com.velravik.sdk.platform.base.V3BaseRequest;

public class RemoveHomeAreaRequest extends V3BaseRequest {
    public RemoveHomeAreaRequest.Body body = new Body();

    public RemoveHomeAreaRequest(int userId, String familyId, String familyAreaId) {
        super("RemoveHomeArea", 0);
        body.userId = userId;
        body.familyId = familyId;
        body.familyAreaId = familyAreaId;
    }

    public static class Body {
        public String familyId;
        public String familyAreaId;
        public int userId;
    }
}
