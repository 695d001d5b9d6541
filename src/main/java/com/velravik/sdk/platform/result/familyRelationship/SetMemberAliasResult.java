/*
 * Wraps SetMemberAliasResponse in PlatformApiResult without added accessors; the reply is read
 * through the inherited members.
 */
package com.velravik.sdk.platform.result.familyRelationship;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.familyrelationship.SetMemberAliasResponse;

public class SetMemberAliasResult extends PlatformApiResult<SetMemberAliasResponse> {

    public SetMemberAliasResult(SetMemberAliasResponse response) {
        super(response);
    }
}
