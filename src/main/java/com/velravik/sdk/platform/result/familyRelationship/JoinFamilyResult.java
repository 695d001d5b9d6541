/*
 * Wraps JoinFamilyResponse in PlatformApiResult with no extra methods; callers read it via
 * inherited members.
 */
package com.velravik.sdk.platform.result.familyRelationship;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.familyrelationship.JoinFamilyResponse;

public class JoinFamilyResult extends PlatformApiResult<JoinFamilyResponse> {

    public JoinFamilyResult(JoinFamilyResponse response) {
        super(response);
    }
}
