/*
 * Response shape whose Body carries a single int state, which reads zero when never assigned.
 */
package com.velravik.sdk.platform.response.device;

import com.velravik.sdk.platform.base.BaseResponse;

public class GetAssuranceServiceResponse extends BaseResponse {
    public GetAssuranceServiceResponse.Body body;

    public static class Body {
        public int state;
    }
}
