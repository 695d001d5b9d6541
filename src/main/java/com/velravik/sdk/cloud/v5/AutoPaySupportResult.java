/*
 * Wraps AutoPaySupportResponse; support is true only when the body is present and its flag is set,
 * so a missing body reads as false.
 */
package com.velravik.sdk.cloud.v5;

import com.velravik.sdk.platform.base.PlatformApiResult;

public class AutoPaySupportResult extends PlatformApiResult<AutoPaySupportResponse> {
    public AutoPaySupportResult(AutoPaySupportResponse response) {
        super(response);
    }

    public boolean support() {
        return response.body != null && response.body.support;
    }
}
