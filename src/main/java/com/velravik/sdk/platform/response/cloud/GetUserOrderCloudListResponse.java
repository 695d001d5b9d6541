/*
 * Response shape whose nested Body carries a list of UserOrderCloudInfo orders, a type imported
 * from the video SDK's cloud storage package.
 */
package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.video.sdk.cloud.storage.entity.UserOrderCloudInfo;

import java.util.List;

public class GetUserOrderCloudListResponse extends BaseResponse {
    public Body body;

    public static class Body {
        public List<UserOrderCloudInfo> orders;
    }
}
