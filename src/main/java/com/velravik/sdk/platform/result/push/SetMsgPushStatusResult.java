/*
 * Wraps SetMsgPushStatusResponse in PlatformApiResult and adds nothing; callers read it via the
 * inherited members.
 */
package com.velravik.sdk.platform.result.push;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.push.SetMsgPushStatusResponse;

public class SetMsgPushStatusResult extends PlatformApiResult<SetMsgPushStatusResponse> {

    public SetMsgPushStatusResult(SetMsgPushStatusResponse response) {
        super(response);
    }
}
