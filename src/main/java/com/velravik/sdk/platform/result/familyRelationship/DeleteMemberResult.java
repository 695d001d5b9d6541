/*
 * Wraps DeleteMemberResponse in PlatformApiResult with no added methods; the reply is read via
 * inherited members.
 */
package com.velravik.sdk.platform.result.familyRelationship;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.familyrelationship.DeleteMemberResponse;

public class DeleteMemberResult extends PlatformApiResult<DeleteMemberResponse> {

    public DeleteMemberResult(DeleteMemberResponse response) {
        super(response);
    }
}
