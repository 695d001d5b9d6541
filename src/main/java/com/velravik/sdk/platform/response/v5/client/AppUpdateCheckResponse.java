/*
 * Response whose body is an untyped String-to-Object map, not a class.
 */
package com.velravik.sdk.platform.response.v5.client;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.Map;

public class AppUpdateCheckResponse extends BaseResponse {
    public Map<String, Object> body;
}
