/*
 * Wraps GetMsgPushStatusResponse in PlatformApiResult and adds an accessor that returns the body's
 * push_status as a PushStatus value.
 */
package com.velravik.sdk.platform.result.push;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.constant.push.PushStatus;
import com.velravik.sdk.platform.response.push.GetMsgPushStatusResponse;

public class GetMsgPushStatusResult extends PlatformApiResult<GetMsgPushStatusResponse> {

    public GetMsgPushStatusResult(GetMsgPushStatusResponse response) {
        super(response);
    }

    public PushStatus getPushStatus() {
        // The body is read without a null check, so it must be non-null before this is called.
        return response.body.push_status;
    }
}
