/*
 * Wraps FamilySearchResponse in PlatformApiResult and adds nothing; callers read it through
 * inherited members.
 */
package com.velravik.sdk.platform.result.family;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.family.FamilySearchResponse;

public class FamilySearchResult extends PlatformApiResult<FamilySearchResponse> {

    public FamilySearchResult(FamilySearchResponse response) {
        super(response);
    }
}
