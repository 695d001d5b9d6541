/*
 * Builds a DeleteMember request from a family id, a time token and the target user's id, which is
 * a String here. The operation name and 0 go to the base constructor.
 */
package com.velravik.sdk.platform.request.familyrelationship;

import com.velravik.sdk.platform.base.V3BaseRequest;

public class DeleteMemberRequest extends V3BaseRequest {
    public DeleteMemberRequest.Body body = new Body();

    public DeleteMemberRequest(int familyId, String timeToken, String targetUserId) {
        super("DeleteMember", 0);
        body.familyId = familyId;
        body.timeToken = timeToken;
        body.targetUserId = targetUserId;
    }

    public static class Body {
        public String timeToken;
        public String targetUserId;
        public int familyId;
    }
}
