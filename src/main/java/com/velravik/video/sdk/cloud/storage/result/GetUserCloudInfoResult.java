/*
 * Platform result carrying a list of user cloud info records. The constructor stores the caller's
 * request id and fixes the command to getUserCloudInfo, so a handler can match the answer to its
 * request by id and command.
 */
package com.velravik.video.sdk.cloud.storage.result;

import com.velravik.video.sdk.cloud.storage.entity.UserCloudInfo;
import com.velravik.video.sdk.platform.base.PlatformResult;
import com.velravik.video.sdk.platform.constant.PlatformCmd;

import java.util.List;

/** The cloud services the user holds. */
public class GetUserCloudInfoResult extends PlatformResult {
    public List<UserCloudInfo> userCloudInfoList;

    public GetUserCloudInfoResult(int requestId, List<UserCloudInfo> userCloudInfoList) {
        this.requestId = requestId;
        this.reqCmd = PlatformCmd.getUserCloudInfo;
        this.userCloudInfoList = userCloudInfoList;
    }

    public List<UserCloudInfo> getUserCloudInfoList() {
        return userCloudInfoList;
    }
}
