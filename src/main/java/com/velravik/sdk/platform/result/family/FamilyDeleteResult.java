/*
 * Wraps FamilyDeleteResponse in PlatformApiResult with no added accessors; callers use the
 * inherited members.
 */
package com.velravik.sdk.platform.result.family;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.family.FamilyDeleteResponse;

public class FamilyDeleteResult extends PlatformApiResult<FamilyDeleteResponse> {

    public FamilyDeleteResult(FamilyDeleteResponse response) {
        super(response);
    }
}
