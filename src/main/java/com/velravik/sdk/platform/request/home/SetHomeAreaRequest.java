/*
 * Builds a SetHomeArea request whose body carries the user id, the family and area ids and the new
 * name. All four arguments are copied unchanged after the base constructor gets the operation name
 * and 0.
 */
package com.velravik.sdk.platform.request.home;

import com.velravik.sdk.platform.base.V3BaseRequest;

public class SetHomeAreaRequest extends V3BaseRequest {
    public SetHomeAreaRequest.Body body = new Body();

    public SetHomeAreaRequest(int userId, String familyId, String familyAreaId, String name) {
        super("SetHomeArea", 0);
        body.userId = userId;
        body.familyId = familyId;
        body.familyAreaId = familyAreaId;
        body.name = name;
    }

    public static class Body {
        public String familyId;
        public String familyAreaId;
        public String name;
        public int userId;
    }
}
