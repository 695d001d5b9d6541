/*
 * Wraps SetPushMsgReadResponseV4 in PlatformApiResult and declares nothing else; callers use the
 * inherited members.
 */
package com.velravik.sdk.platform.result.message.v4;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.message.v4.SetPushMsgReadResponseV4;

public class SetPushMsgReadResultV4 extends PlatformApiResult<SetPushMsgReadResponseV4> {

    public SetPushMsgReadResultV4(SetPushMsgReadResponseV4 response) {
        super(response);
    }
}
