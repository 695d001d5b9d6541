/*
 * Wraps HandleInvitationResponse in PlatformApiResult without accessors of its own; all reading
 * uses the inherited members.
 */
package com.velravik.sdk.platform.result.familyRelationship;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.familyrelationship.HandleInvitationResponse;

public class HandleInvitationResult extends PlatformApiResult<HandleInvitationResponse> {

    public HandleInvitationResult(HandleInvitationResponse response) {
        super(response);
    }
}
