package com.velravik.sdk.cloud.v5;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * Asks whether the account may still take the free cloud service.
 */
public class GetFreeServiceStateRequest extends V5BaseRequest {
    public GetFreeServiceStateRequest(int requestId) {
        super("GetFreeServiceState", requestId);
    }
}
