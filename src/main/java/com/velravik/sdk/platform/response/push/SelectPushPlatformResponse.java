/*
 * Response shape whose Body holds platform as an int array, null until assigned.
 */
package com.velravik.sdk.platform.response.push;

import com.velravik.sdk.platform.base.BaseResponse;

public class SelectPushPlatformResponse extends BaseResponse {
    public SelectPushPlatformResponse.Body body;

    public static class Body {
        public int[] platform;
    }
}
