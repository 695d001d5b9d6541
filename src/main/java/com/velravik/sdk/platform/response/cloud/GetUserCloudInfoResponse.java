/*
 * A BaseResponse whose Body holds a list of UserCloudInfo entries; body has no initializer, so it
 * stays null until assigned.
 */
package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.video.sdk.cloud.storage.entity.UserCloudInfo;

import java.util.List;

public class GetUserCloudInfoResponse extends BaseResponse {
    public Body body;

    public static class Body {
        public List<UserCloudInfo> cloud_info;
    }
}
