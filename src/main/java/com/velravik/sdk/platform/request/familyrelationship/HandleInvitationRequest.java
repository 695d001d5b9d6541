/*
 * Builds a HandleInvitation request whose body holds an int target user id, a time token and an
 * int action code. The action value is passed through without checking.
 */
package com.velravik.sdk.platform.request.familyrelationship;

import com.velravik.sdk.platform.base.V3BaseRequest;

public class HandleInvitationRequest extends V3BaseRequest {
    public HandleInvitationRequest.Body body = new Body();

    public HandleInvitationRequest(int targetUserId, String timeToken, int action) {
        super("HandleInvitation", 0);
        body.targetUserId = targetUserId;
        body.timeToken = timeToken;
        body.action = action;
    }

    public static class Body {
        public String timeToken;
        public int action;
        public int targetUserId;
    }
}
