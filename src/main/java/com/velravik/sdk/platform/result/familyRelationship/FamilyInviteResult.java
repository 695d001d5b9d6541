/*
 * Wraps FamilyInviteResponse in PlatformApiResult and declares nothing more; callers rely on the
 * inherited members.
 */
package com.velravik.sdk.platform.result.familyRelationship;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.familyrelationship.FamilyInviteResponse;

public class FamilyInviteResult extends PlatformApiResult<FamilyInviteResponse> {

    public FamilyInviteResult(FamilyInviteResponse response) {
        super(response);
    }
}
