/*
 * A BaseResponse whose Body holds a list of PayWebServer entries; body has no initializer, so it
 * stays null until assigned.
 */
package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.entity.cloud.PayWebServer;
import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

public class GetPayWebServersResponse extends BaseResponse {
    public Body body;

    public static class Body {
        public List<PayWebServer> servers;
    }
}
