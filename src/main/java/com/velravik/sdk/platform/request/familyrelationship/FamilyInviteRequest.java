/*
 * Builds a FamilyInvite request that puts the family id, the invited user's id and a time token
 * into body, after handing the operation name and 0 to the base constructor.
 */
package com.velravik.sdk.platform.request.familyrelationship;

import com.velravik.sdk.platform.base.V3BaseRequest;

public class FamilyInviteRequest extends V3BaseRequest {
    public FamilyInviteRequest.Body body = new Body();

    public FamilyInviteRequest(int familyId, String targetUserId, String timeToken) {
        super("FamilyInvite", 0);
        body.familyId = familyId;
        body.targetUserId = targetUserId;
        body.timeToken = timeToken;
    }

    public static class Body {
        public String targetUserId;
        public String timeToken;
        public int familyId;
    }
}
