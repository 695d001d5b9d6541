/*
 * Builds a HandleJoinFamily request carrying two time tokens, timeToken and targetUserTimeToken,
 * plus the int target user id and an action code. The operation name and 0 go to the base
 * constructor.
 */
package com.velravik.sdk.platform.request.familyrelationship;

import com.velravik.sdk.platform.base.V3BaseRequest;

public class HandleJoinFamilyRequest extends V3BaseRequest {
    public HandleJoinFamilyRequest.Body body = new Body();

    public HandleJoinFamilyRequest(int targetUserId, String timeToken, String targetUserTimeToken, int action) {
        super("HandleJoinFamily", 0);
        body.targetUserId = targetUserId;
        body.timeToken = timeToken;
        body.targetUserTimeToken = targetUserTimeToken;
        body.action = action;
    }

    public static class Body {
        public String timeToken;
        public String targetUserTimeToken;
        public int action;
        public int targetUserId;
    }
}
