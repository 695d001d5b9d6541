/*
 * Wraps a GetPhonePutInfoResponse in the shared PlatformApiResult type, passing it unchanged to
 * the base constructor and adding no accessors.
 */
package com.velravik.sdk.platform.result.v5.ephone;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.ephone.GetPhonePutInfoResponse;

public class GetPhonePutInfoResult extends PlatformApiResult<GetPhonePutInfoResponse> {

    public GetPhonePutInfoResult(GetPhonePutInfoResponse response) {
        super(response);
    }
}
