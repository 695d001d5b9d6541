package com.velravik.sdk.cloud.v5;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * Asks whether the account may pay for cloud services by subscription.
 */
public class AutoPaySupportRequest extends V5BaseRequest {
    public AutoPaySupportRequest(int requestId) {
        super("AutoPaySupport", requestId);
    }
}
