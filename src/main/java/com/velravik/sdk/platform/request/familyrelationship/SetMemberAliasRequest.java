/*
 * Builds a SetMemberAlias request. After the base constructor gets the operation name and 0, body
 * receives the family id, a time token, the target user's String id and the new alias.
 */
package com.velravik.sdk.platform.request.familyrelationship;

import com.velravik.sdk.platform.base.V3BaseRequest;

public class SetMemberAliasRequest extends V3BaseRequest {
    public SetMemberAliasRequest.Body body = new Body();

    public SetMemberAliasRequest(int familyId, String timeToken, String targetUserId, String alias) {
        super("SetMemberAlias", 0);
        body.familyId = familyId;
        body.timeToken = timeToken;
        body.targetUserId = targetUserId;
        body.alias = alias;
    }

    public static class Body {
        public String timeToken;
        public String targetUserId;
        public String alias;
        public int familyId;
    }
}
