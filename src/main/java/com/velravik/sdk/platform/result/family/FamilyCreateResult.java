/*
 * Wraps FamilyCreateResponse in PlatformApiResult and adds nothing; reading goes through inherited
 * members.
 */
package com.velravik.sdk.platform.result.family;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.family.FamilyCreateResponse;

public class FamilyCreateResult extends PlatformApiResult<FamilyCreateResponse> {

    public FamilyCreateResult(FamilyCreateResponse response) {
        super(response);
    }
}
