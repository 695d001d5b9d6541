/*
 * Wraps a SetSysMsgReadResponseV5 in the shared PlatformApiResult type, passing it unchanged to
 * the base constructor and adding no accessors.
 */
package com.velravik.sdk.platform.result.v5.message;

import com.velravik.sdk.platform.response.v5.message.SetSysMsgReadResponseV5;
import com.velravik.sdk.platform.base.PlatformApiResult;

public class SetSysMsgReadResultV5 extends PlatformApiResult<SetSysMsgReadResponseV5> {

    public SetSysMsgReadResultV5(SetSysMsgReadResponseV5 response) {
        super(response);
    }
}
