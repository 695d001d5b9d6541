/*
 * Carries the cloud service offers returned for one device, as strings in body.services.
 */
package com.velravik.sdk.cloud.v5;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

public class GetActivityServiceListResponse extends BaseResponse {
    public Body body;

    public static class Body {
        public List<String> services;
    }
}
