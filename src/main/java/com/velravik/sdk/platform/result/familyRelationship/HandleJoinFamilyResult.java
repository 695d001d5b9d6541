/*
 * Wraps HandleJoinFamilyResponse in PlatformApiResult and adds nothing; the reply is reached
 * through the inherited members.
 */
package com.velravik.sdk.platform.result.familyRelationship;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.familyrelationship.HandleJoinFamilyResponse;

public class HandleJoinFamilyResult extends PlatformApiResult<HandleJoinFamilyResponse> {

    public HandleJoinFamilyResult(HandleJoinFamilyResponse response) {
        super(response);
    }
}
