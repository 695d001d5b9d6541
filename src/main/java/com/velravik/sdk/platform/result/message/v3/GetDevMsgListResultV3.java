/*
 * Wraps GetDevMsgListResponseV3 in PlatformApiResult and adds nothing; callers rely on the
 * inherited members.
 */
package com.velravik.sdk.platform.result.message.v3;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.message.v3.GetDevMsgListResponseV3;

public class GetDevMsgListResultV3 extends PlatformApiResult<GetDevMsgListResponseV3> {

    public GetDevMsgListResultV3(GetDevMsgListResponseV3 response) {
        super(response);
    }
}
