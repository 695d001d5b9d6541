/*
 * Builds a CreateHomeArea request whose body holds an int user id, the family id as a String and
 * the area name. The base constructor gets the operation name and 0.
 */
package com.velravik.sdk.platform.request.home;

import com.velravik.sdk.platform.base.V3BaseRequest;

public class CreateHomeAreaRequest extends V3BaseRequest {
    public CreateHomeAreaRequest.Body body = new Body();

    public CreateHomeAreaRequest(int userId, String familyId, String areaName) {
        super("CreateHomeArea", 0);
        body.userId = userId;
        body.familyId = familyId;
        body.areaName = areaName;
    }

    public static class Body {
        public String familyId;
        public String areaName;
        public int userId;
    }
}
