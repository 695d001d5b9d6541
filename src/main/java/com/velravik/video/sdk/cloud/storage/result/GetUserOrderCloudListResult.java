/*
 * Platform result wrapping a list of cloud order records. The constructor stamps the request id
 * the caller passed and fixes the command to getUserOrderCloudList, which is how a handler matches
 * the answer to its request.
 */
package com.velravik.video.sdk.cloud.storage.result;

import com.velravik.video.sdk.cloud.storage.entity.UserOrderCloudInfo;
import com.velravik.video.sdk.platform.base.PlatformResult;
import com.velravik.video.sdk.platform.constant.PlatformCmd;

import java.util.List;

/** The user's cloud orders of one page. */
public class GetUserOrderCloudListResult extends PlatformResult {
    public List<UserOrderCloudInfo> userOrderCloudList;

    public GetUserOrderCloudListResult(int requestId, List<UserOrderCloudInfo> userOrderCloudList) {
        this.requestId = requestId;
        this.reqCmd = PlatformCmd.getUserOrderCloudList;
        this.userOrderCloudList = userOrderCloudList;
    }

    public List<UserOrderCloudInfo> getUserOrderCloudList() {
        return userOrderCloudList;
    }
}
