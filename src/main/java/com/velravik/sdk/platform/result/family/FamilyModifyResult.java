/*
 * Wraps FamilyModifyResponse in PlatformApiResult without accessors of its own; inherited members
 * serve callers.
 */
package com.velravik.sdk.platform.result.family;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.family.FamilyModifyResponse;

public class FamilyModifyResult extends PlatformApiResult<FamilyModifyResponse> {

    public FamilyModifyResult(FamilyModifyResponse response) {
        super(response);
    }
}
