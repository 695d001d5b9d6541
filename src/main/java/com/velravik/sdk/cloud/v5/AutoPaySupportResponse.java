/*
 * Carries the server's answer on subscription payment in body.support.
 */
package com.velravik.sdk.cloud.v5;

import com.velravik.sdk.platform.base.BaseResponse;

public class AutoPaySupportResponse extends BaseResponse {
    public Body body;

    public static class Body {
        public boolean support;
    }
}
