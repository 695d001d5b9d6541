/*
 * Wraps FamilyListMemsResponse in PlatformApiResult and declares nothing else; the reply is read
 * via inherited members.
 */
package com.velravik.sdk.platform.result.family;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.family.FamilyListMemsResponse;

public class FamilyListMemsResult extends PlatformApiResult<FamilyListMemsResponse> {

    public FamilyListMemsResult(FamilyListMemsResponse response) {
        super(response);
    }
}
