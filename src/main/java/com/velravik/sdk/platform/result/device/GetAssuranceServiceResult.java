/*
 * Wraps GetAssuranceServiceResponse in PlatformApiResult without any accessors of its own; reading
 * relies on inherited members.
 */
package com.velravik.sdk.platform.result.device;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.device.GetAssuranceServiceResponse;

public class GetAssuranceServiceResult extends PlatformApiResult<GetAssuranceServiceResponse> {

    public GetAssuranceServiceResult(GetAssuranceServiceResponse response) {
        super(response);
    }
}
