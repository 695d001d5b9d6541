/*
 * Builds a FamilyCreate request. The base constructor gets the operation name and 0, and body
 * receives the user id and name unchanged.
 */
package com.velravik.sdk.platform.request.family;

import com.velravik.sdk.platform.base.V3BaseRequest;

public class FamilyCreateRequest extends V3BaseRequest {
    /**
     * Java runs this initializer after super(...) returns and before the constructor body, so the
     * assignments below never see a null body.
     */
    public FamilyCreateRequest.Body body = new Body();

    public FamilyCreateRequest(int userId, String name) {
        super("FamilyCreate", 0);
        body.userId = userId;
        body.name = name;
    }

    public static class Body {
        public String name;
        public int userId;
    }
}
