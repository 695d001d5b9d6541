package com.velravik.video.sdk.cloud.storage.result;

import com.velravik.video.sdk.cloud.storage.entity.UserCloudInfo;
import com.velravik.video.sdk.platform.base.PlatformResult;

import java.util.List;

/** The cloud services the user holds. */
public class GetUserCloudInfoResult extends PlatformResult {
    public List<UserCloudInfo> userCloudInfoList;

    public List<UserCloudInfo> getUserCloudInfoList() {
        return userCloudInfoList;
    }
}
