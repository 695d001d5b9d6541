/*
 * Builds a ListHomeArea request for one family, storing the int user id and the String family id
 * in body after passing the operation name and 0 to the base constructor.
 */
package com.velravik.sdk.platform.request.home;

import com.velravik.sdk.platform.base.V3BaseRequest;

public class ListHomeAreaRequest extends V3BaseRequest {
    public ListHomeAreaRequest.Body body = new Body();

    public ListHomeAreaRequest(int userId, String familyId) {
        super("ListHomeArea", 0);
        body.userId = userId;
        body.familyId = familyId;
    }

    public static class Body {
        public String familyId;
        public int userId;
    }
}
